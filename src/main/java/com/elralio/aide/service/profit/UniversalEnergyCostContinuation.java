/*
 * Keeps the state of a suspended RealProfitCalculator.calcUniversalEnergyCost call, one double and
 * three object values plus a step label, and re-enters the calculation with null and zero
 * arguments when resumed.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;

/**
 * Suspension state for RealProfitCalculator.calcUniversalEnergyCost.
 */
public final class UniversalEnergyCostContinuation extends w7.c_2 {
    public UniversalEnergyCostContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.realProfitCalculator = realProfitCalculator;
    }

    final RealProfitCalculator realProfitCalculator;
    Object result;

    /**
     * These fields hold values that must outlive a suspension point inside the calculation.
     */
    double savedDouble;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        return realProfitCalculator.calcUniversalEnergyCost(null, 0.0, 0.0, null, this);
    }
}
