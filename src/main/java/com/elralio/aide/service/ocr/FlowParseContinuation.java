/*
 * Saved state for a suspended TripPageDetector.recognizeTopText call: invokeSuspend stores the
 * incoming result, sets label's sign bit, and calls recognizeTopText again with null arguments and
 * this object as its continuation.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowParseContinuation extends ContinuationImpl {
    final TripPageDetector detector;
    int label;
    Object result;
    Object savedValue0;

    public FlowParseContinuation(TripPageDetector detector, Continuation continuation) {
        super(continuation);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TripPageDetector.recognizeTopText(this.detector, null, null, this);
    }
}
