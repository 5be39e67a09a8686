/*
 * Holds the paused state of MemoryBridge.loadPreferenceSummary: label marks where to resume,
 * result takes the resumed value, and savedValue0 keeps one local.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceSessionContinuation extends ContinuationImpl {

    int label;
    Object result;
    Object savedValue0;
    final MemoryBridge owner;

    public VoiceSessionContinuation(MemoryBridge memoryBridge, Continuation continuation) {
        super(continuation);
        this.owner = memoryBridge;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit tells loadPreferenceSummary this call is a resumption, so it
        // continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPreferenceSummary(this);
    }
}
