/*
 * Coroutine continuation for a suspending call in ProfitCalculationFragment. invokeSuspend stores
 * the resumed value in result, sets the sign bit of label, and re-enters
 * ProfitCalculationFragment.B0 with null, itself and false.
 */
package com.elralio.aide.ui.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfitCalculationContinuation extends ContinuationImpl {

    int label;

    Object result;

    Object spilledFirst;

    Object spilledSecond;

    final ProfitCalculationFragment fragment;

    public ProfitCalculationContinuation(ProfitCalculationFragment fragment, Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ProfitCalculationFragment.B0(this.fragment, null, this, false);
    }
}
