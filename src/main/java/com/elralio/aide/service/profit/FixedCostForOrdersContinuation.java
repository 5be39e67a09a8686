/*
 * Carries a suspended calcFixedCostForOrders call's five object slots and one double, plus its
 * label, the last resumed value and the DriverIncomeTotalFunction it re-enters.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of DriverIncomeTotalFunction.calcFixedCostForOrders.
public final class FixedCostForOrdersContinuation extends ContinuationImpl {
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    Object savedObject4;

    double savedDouble;
    int label;
    Object result;
    final DriverIncomeTotalFunction outer;

    public FixedCostForOrdersContinuation(DriverIncomeTotalFunction driverIncomeTotalFunction, Continuation continuation) {
        super(continuation);
        this.outer = driverIncomeTotalFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the low bits intact (label 1 becomes 0x80000001). The
        // method is then re-entered with null and zero arguments and this object as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.calcFixedCostForOrders(null, null, null, 0L, 0L, this);
    }
}
