/*
 * Keeps the state of a suspended RealProfitCalculator.calcMonthlyFixedCost call, saving two object
 * values and one int across the suspension and re-entering the calculation when resumed.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;

/**
 * Suspension state for RealProfitCalculator.calcMonthlyFixedCost.
 */
public final class MonthlyFixedCostContinuation extends w7.c_2 {
    public MonthlyFixedCostContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.realProfitCalculator = realProfitCalculator;
    }

    final RealProfitCalculator realProfitCalculator;
    Object result;

    Object savedValue0;
    Object savedValue1;
    int savedInt;
    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // The null and zero arguments mean the resumed call must take its inputs from this
        // object's fields.
        return realProfitCalculator.calcMonthlyFixedCost(null, null, null, 0, this);
    }
}
