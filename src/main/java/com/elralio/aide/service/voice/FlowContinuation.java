package com.elralio.aide.service.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowContinuation extends ContinuationImpl {
    Object savedArg0;
    int label;
    Object result;
    final VoicePortal owner;

    public FlowContinuation(VoicePortal voicePortal, Continuation continuation) {
        super(continuation);
        this.owner = voicePortal;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets label's sign bit, then re-enters speak with
        // this object.
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.speak(null, null, this);
    }
}
