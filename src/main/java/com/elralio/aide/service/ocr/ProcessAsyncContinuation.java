/*
 * Keeps four object slots, the step label and the resumed result while processAsync is suspended,
 * and re-enters it through the static entry point with the owning service.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state for OcrService.processAsync.
public final class ProcessAsyncContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final OcrService this$0;
    public ProcessAsyncContinuation(final OcrService ocrService, final Continuation continuation) {
        super(continuation);
        this.this$0 = ocrService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks this re-entry as a resumption of the saved state.
        this.label |= Integer.MIN_VALUE;
        return OcrService.processAsync(this.this$0, null, this);
    }
}
