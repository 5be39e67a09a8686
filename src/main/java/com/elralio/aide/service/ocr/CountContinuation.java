/*
 * Keeps two object slots, an int count, the step label and the resumed result for countOrders
 * between suspensions.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state for OcrService.countOrders.
public final class CountContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    int savedCount;
    Object result;
    final OcrService this$0;
    public CountContinuation(final OcrService ocrService, final Continuation continuation) {
        super(continuation);
        this.this$0 = ocrService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label marks this call into countOrders as a resumption of the saved
        // state rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.countOrders(null, this);
    }
}
