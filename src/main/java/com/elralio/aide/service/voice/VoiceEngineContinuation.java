/*
 * Holds the paused state of IntentRouter.routeIntent: label marks where to resume, result takes
 * the resumed value, and savedValue0 keeps one local across the pause.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceEngineContinuation extends ContinuationImpl {

    int label;
    Object result;
    Object savedValue0;
    final IntentRouter owner;

    public VoiceEngineContinuation(IntentRouter intentRouter, Continuation continuation) {
        super(continuation);
        this.owner = intentRouter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption. routeIntent is re-entered with a null argument because
        // it resumes from the state stored in this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.routeIntent(null, this);
    }
}
