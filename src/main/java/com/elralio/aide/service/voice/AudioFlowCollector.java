/*
 * Flow collector that casts each emitted value to a byte array, hands it to VoicePortal.playAudio,
 * and returns Unit without suspending.
 */
package com.elralio.aide.service.voice;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class AudioFlowCollector implements FlowCollector {
    final VoicePortal owner;

    public AudioFlowCollector(VoicePortal voicePortal) {
        this.owner = voicePortal;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        byte[] byArray = (byte[])object;
        this.owner.playAudio(byArray);
        return Unit.INSTANCE;
    }
}
