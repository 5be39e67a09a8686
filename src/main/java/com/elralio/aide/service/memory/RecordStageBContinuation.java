package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps trimExcessTags state across suspension in two object slots. invokeSuspend re-enters that method
 * with this object.
 */
public final class RecordStageBContinuation extends ContinuationImpl {

    final CognitiveMemoryCleaner cleaner;
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public RecordStageBContinuation(CognitiveMemoryCleaner cleaner, Continuation completion) {
        super(completion);
        this.cleaner = cleaner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resume, not a fresh call.
        label |= Integer.MIN_VALUE;
        return cleaner.trimExcessTags(null, this);
    }
}
