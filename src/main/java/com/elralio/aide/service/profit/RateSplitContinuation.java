package com.elralio.aide.service.profit;

/**
 * Continuation for calcMonthlyMileageAverage. savedDouble0 and savedDouble1 keep two double values
 * across a suspension. Resuming stores the result, flags label's high bit, and re-enters the
 * method with this continuation.
 */
public final class RateSplitContinuation extends w7.c_2 {
    Object result;
    int label;
    double savedDouble0;
    double savedDouble1;
    final RealProfitCalculator this$0;

    public RateSplitContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.this$0 = realProfitCalculator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.this$0.calcMonthlyMileageAverage(null, 0L, 0L, 0.0d, this);
        return result;
    }
}
