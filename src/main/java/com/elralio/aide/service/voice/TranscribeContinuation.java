/*
 * Suspension state for CloudTtsService.emitAudioChunks. Two object slots and four int slots keep
 * its locals across suspensions, and label tracks the resume point. invokeSuspend stores the
 * resumed value and re-enters the method.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class TranscribeContinuation extends ContinuationImpl {
    Object savedRef0;

    Object savedRef1;
    int savedInt0;
    int savedInt1;
    int savedInt2;
    int savedInt3;
    int label;
    Object result;
    final CloudTtsService owner;

    public TranscribeContinuation(CloudTtsService cloudTtsService, Continuation continuation) {
        super(continuation);
        this.owner = cloudTtsService;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emitAudioChunks(null, null, this);
    }
}
