/*
 * Keeps the state of a suspended OcrService.recognizeResults call; label holds the resume step,
 * and result holds the value that step resumed with.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultSuspendContinuation extends ContinuationImpl {
    int label;
    Object result;
    final OcrService this$0;

    public ResultSuspendContinuation(OcrService ocrService, Continuation continuation) {
        super(continuation);
        this.this$0 = ocrService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption; the step number stays in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recognizeResults(null, this);
    }
}
