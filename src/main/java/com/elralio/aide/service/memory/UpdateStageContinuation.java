package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps getGuideHint state across suspension in two object slots. invokeSuspend re-enters it with
 * this object.
 */
public final class UpdateStageContinuation extends ContinuationImpl {

    final GuideHintService guideService;
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public UpdateStageContinuation(GuideHintService guideService, Continuation completion) {
        super(completion);
        this.guideService = guideService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resume, not a fresh call.
        label |= Integer.MIN_VALUE;
        return guideService.getGuideHint(null, this);
    }
}
