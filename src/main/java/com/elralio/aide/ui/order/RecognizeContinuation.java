/*
 * Continuation for the suspending OrderRecognitionFragment.recognizeOrders call, holding saved
 * values in L$0 to L$3, the last result and a label.
 */
package com.elralio.aide.ui.order;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecognizeContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final OrderRecognitionFragment this$0;

    public RecognizeContinuation(OrderRecognitionFragment orderRecognitionFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the top bit of label, keeping its low bits, then calls recognizeOrders again
        // with null for both other arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return OrderRecognitionFragment.recognizeOrders(this.this$0, null, null, this);
    }
}
