/*
 * Coroutine continuation for RealProfitCalculator.resolveEnergySource. On resume it stores the
 * incoming result, sets the high bit of label, and calls the method again with itself so work
 * continues from the saved label.
 */
package com.elralio.aide.service.profit;

public final class FeeSplitContinuation extends w7.c_2 {
    Object result;
    int label;
    final RealProfitCalculator this$0;

    public FeeSplitContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.this$0 = realProfitCalculator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.this$0.resolveEnergySource(null, 0L, 0L, this);
        return result;
    }
}
