package com.elralio.aide.service.voice;

public final class AudioFlowCollector implements o8.j_2 {
    final VoicePortal owner;

    public AudioFlowCollector(VoicePortal voicePortal) {
        this.owner = voicePortal;
    }

    @Override
    public final Object emit(Object object, u7.e_2 continuation) {
        // Every emitted item must be a byte array; any other type fails this cast with
        // ClassCastException.
        byte[] byArray = (byte[])object;
        this.owner.playAudio(byArray);
        return q7.o_2.a;
    }
}
