/*
 * Holds the paused state of VoiceOrchestrator.dispatchSkill, using only a resume label and the
 * resumed result, with no saved locals.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceSessionStopContinuation extends ContinuationImpl {

    int label;
    Object result;
    final VoiceOrchestrator owner;

    public VoiceSessionStopContinuation(VoiceOrchestrator voiceOrchestrator, Continuation continuation) {
        super(continuation);
        this.owner = voiceOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption. dispatchSkill is re-entered with null arguments and
        // continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatchSkill(null, null, this);
    }
}
