/*
 * Keeps the state of a suspended RealProfitCalculator.calcDynamicEnergyCost call, holding three
 * doubles across the suspension and re-entering the calculation with null and zero arguments when
 * resumed.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;

/**
 * Suspension state for RealProfitCalculator.calcDynamicEnergyCost.
 */
public final class DynamicEnergyCostContinuation extends w7.c_2 {
    public DynamicEnergyCostContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.realProfitCalculator = realProfitCalculator;
    }

    final RealProfitCalculator realProfitCalculator;
    Object result;

    double savedDouble0;
    double savedDouble1;
    double savedDouble2;
    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        // Setting the sign bit leaves the step number in the low bits unchanged.
        label |= Integer.MIN_VALUE;
        return realProfitCalculator.calcDynamicEnergyCost(null, 0.0, null, this);
    }
}
