/*
 * Keeps the state of a suspended RealProfitCalculator.calcUniversalFormula call, a single saved
 * double and a step label, re-entering the calculation with null and zero arguments on resume.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;

/**
 * Suspension state for RealProfitCalculator.calcUniversalFormula.
 */
public final class UniversalFormulaContinuation extends w7.c_2 {
    public UniversalFormulaContinuation(RealProfitCalculator realProfitCalculator, u7.e_2 continuation) {
        super(continuation);
        this.realProfitCalculator = realProfitCalculator;
    }

    final RealProfitCalculator realProfitCalculator;
    Object result;

    double savedDouble;
    int label;

    @Override
    public Object invokeSuspend(@NonNull Object o) {
        result = o;
        // Only the sign bit is added, so the step number stays readable.
        label |= Integer.MIN_VALUE;
        return realProfitCalculator.calcUniversalFormula(null, 0.0, this);
    }
}
