package com.elralio.aide.service.voice;

public final class FlowContinuation extends w7.c_2 {
    Object savedArg0;
    int label;
    Object result;
    final VoicePortal owner;

    public FlowContinuation(VoicePortal voicePortal, u7.e_2 continuation) {
        super(continuation);
        this.owner = voicePortal;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets label's sign bit, then re-enters playAudioStream with
        // this object.
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.playAudioStream(null, null, this);
    }
}
