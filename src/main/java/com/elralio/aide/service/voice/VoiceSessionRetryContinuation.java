/*
 * Holds the paused state of MemoryBridge.personalizeName: label marks the resume point, result
 * takes the resumed value, and savedValue0 keeps one local.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceSessionRetryContinuation extends ContinuationImpl {

    int label;
    Object result;
    Object savedValue0;
    final MemoryBridge owner;

    public VoiceSessionRetryContinuation(MemoryBridge memoryBridge, Continuation continuation) {
        super(continuation);
        this.owner = memoryBridge;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption. The null argument is passed because personalizeName
        // resumes from the state stored here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.personalizeName(null, this);
    }
}
