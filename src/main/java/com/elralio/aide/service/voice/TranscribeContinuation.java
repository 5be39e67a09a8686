package com.elralio.aide.service.voice;

/**
 * Holds resume state for CloudTtsService.emitAudioChunks.
 */
public final class TranscribeContinuation extends w7.c_2 {
    Object savedRef0;

    Object savedRef1;
    int savedInt0;
    int savedInt1;
    int savedInt2;
    int savedInt3;
    int label;
    Object result;
    final CloudTtsService owner;

    public TranscribeContinuation(CloudTtsService cloudTtsService, u7.e_2 continuation) {
        super(continuation);
        this.owner = cloudTtsService;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets label's sign bit, then re-enters emitAudioChunks with this object.
        this.label |= Integer.MIN_VALUE;
        return CloudTtsService.emitAudioChunks(this.owner, null, null, this);
    }
}
