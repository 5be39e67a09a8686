/*
 * Suspension state for VoiceOrchestrator.saveConversation: five saved slots keep its locals across
 * a suspension, label records where to resume, and invokeSuspend re-enters the method with this
 * object.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RecognizeContinuation extends ContinuationImpl {
    Object savedArg0;

    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    Object savedArg4;
    int label;
    Object result;

    final VoiceOrchestrator owner;
    public RecognizeContinuation(VoiceOrchestrator voiceOrchestrator, Continuation continuation) {
        super(continuation);
        this.owner = voiceOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks the continuation as resumed, while the low bits keep the resume
        // point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveConversation(null, null, null, null, this);
    }
}
