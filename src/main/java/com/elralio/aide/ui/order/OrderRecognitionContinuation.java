/*
 * Suspension frame for OrderRecognitionFragment.runRecognition. label records the resume point,
 * L$0 to L$3 hold locals kept across suspension, and result receives the value the resumed call
 * produced.
 */
package com.elralio.aide.ui.order;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderRecognitionContinuation extends ContinuationImpl {
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    final OrderRecognitionFragment this$0;

    public OrderRecognitionContinuation(OrderRecognitionFragment orderRecognitionFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The null argument is not read on resume; the frame passed as the third argument supplies
        // the saved state.
        return OrderRecognitionFragment.runRecognition(this.this$0, null, this);
    }
}
