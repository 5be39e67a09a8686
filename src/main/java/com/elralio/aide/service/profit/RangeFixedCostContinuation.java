/*
 * Carries a suspended calcRangeFixedCost call's four object slots, double, int and long, plus its
 * label, the last resumed value and the DriverIncomeTotalFunction it re-enters.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of DriverIncomeTotalFunction.calcRangeFixedCost.
public final class RangeFixedCostContinuation extends ContinuationImpl {
    Object savedObject0, savedObject1, savedObject2, savedObject3;
    double savedDouble;
    int savedInt, label;
    long savedLong;
    Object result;
    final DriverIncomeTotalFunction outer;

    public RangeFixedCostContinuation(DriverIncomeTotalFunction driverIncomeTotalFunction, Continuation continuation) {
        super(continuation);
        this.outer = driverIncomeTotalFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the low bits intact (label 1 becomes 0x80000001). The
        // method is then re-entered with null and zero arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.calcRangeFixedCost(null, null, 0L, 0L, this);
    }
}
