/*
 * Coroutine frame for ProfitInputs.load: label holds the resume point, L$0 a saved local and
 * result the value passed back on resumption.
 */
package com.elralio.aide.ui.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the suspended state of ProfitInputs.load.
public final class LoadContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ProfitInputs this$0;

    public LoadContinuation(ProfitInputs profitInputs, Continuation continuation) {
        super(continuation);
        this.this$0 = profitInputs;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering load; the lower bits still carry the resume
        // point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(this);
    }
}
