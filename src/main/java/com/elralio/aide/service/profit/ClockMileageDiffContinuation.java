/*
 * Keeps the state of a suspended RealProfitCalculator.calcClockMileageDiff call: the resumed
 * result, a step label and three saved object values, re-entering the calculation whenever the
 * coroutine is resumed.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;

/**
 * Suspension state for RealProfitCalculator.calcClockMileageDiff.
 */
public final class ClockMileageDiffContinuation extends w7.c_2 {
    public ClockMileageDiffContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.realProfitCalculator = realProfitCalculator;
    }

    final RealProfitCalculator realProfitCalculator;
    Object result;

    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // The arguments are null here, so the resumed call depends on the saved fields.
        return realProfitCalculator.calcClockMileageDiff(null, null, this);
    }
}
