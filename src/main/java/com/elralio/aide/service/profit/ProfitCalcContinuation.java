/*
 * Holds the suspended state for one call of DriverIncomeTotalFunction.resolveEnergyCost, with a
 * single saved double beside label and result.
 */
package com.elralio.aide.service.profit;

import coroutineimpl.ContinuationBase;
import coroutines.Resumable;

/**
 * Continuation for {@code DriverIncomeTotalFunction#resolveEnergyCost}.
 */
public final class ProfitCalcContinuation extends ContinuationBase {

    /** Saved double slot. */
    double savedAmount;

    final DriverIncomeTotalFunction outer;

    public ProfitCalcContinuation(DriverIncomeTotalFunction outer, Resumable completion) {
        super(completion);
        this.outer = outer;
    }

    int label;
    Object result;
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and re-enters resolveEnergyCost with null, 0.0 and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return outer.resolveEnergyCost(null, 0.0, this);
    }
}
