/*
 * Holds the paused state of MemoryBridge.recordPreference. label marks the resume point, result
 * takes the resumed value, and savedLong and five object slots keep locals across each pause.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceSessionRunContinuation extends ContinuationImpl {

    int label;
    long savedLong;
    Object result;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    final MemoryBridge owner;

    public VoiceSessionRunContinuation(MemoryBridge memoryBridge, Continuation continuation) {
        super(continuation);
        this.owner = memoryBridge;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption, and both null arguments are passed because
        // recordPreference reads its saved locals from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordPreference(null, null, this);
    }
}
