/*
 * Holds the suspended state for one call of DriverIncomeTotalFunction.calcContractTemplateCost,
 * with list, count, rate and config slots beside label and result.
 */
package com.elralio.aide.service.profit;

import coroutineimpl.ContinuationBase;
import coroutines.Resumable;

/**
 * Continuation for {@code DriverIncomeTotalFunction#calcContractTemplateCost}.
 */
public final class ProfitAggregateContinuation extends ContinuationBase {

    Object savedList;
    int savedCount;
    double savedRate;
    Object savedConfig;

    final DriverIncomeTotalFunction outer;

    public ProfitAggregateContinuation(DriverIncomeTotalFunction outer, Resumable completion) {
        super(completion);
        this.outer = outer;
    }

    int label;
    Object result;
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then calls calcContractTemplateCost again with null and
        // zeros and this object last.
        this.label |= Integer.MIN_VALUE;
        return outer.calcContractTemplateCost(null, 0, 0.0, this);
    }
}
