/*
 * Carries the state of a suspended OcrService.process call between resumptions; when the coroutine
 * machinery resumes it, it records the result and calls process again with this object.
 */
package com.elralio.aide.service.ocr;

import androidx.annotation.NonNull;

/**
 * Suspension state for OcrService.process.
 */
public final class OcrProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public OcrProcessContinuation(OcrService ocrService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.ocrService = ocrService;
    }

    final OcrService ocrService;
    Object result;

    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        return ocrService.process(null, this);
    }
}
