/*
 * Keeps one object slot, the step label and the resumed result for recognizeMileage across
 * suspension points.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state for OcrService.recognizeMileage.
public final class RecognizeMileageContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final OcrService this$0;
    public RecognizeMileageContinuation(final OcrService ocrService, final Continuation continuation) {
        super(continuation);
        this.this$0 = ocrService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks this re-entry into recognizeMileage as a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recognizeMileage(null, null, this);
    }
}
