/*
 * Carries a suspended calcPreciseHourlyRate call's three object slots and one double, plus its
 * label, the last resumed value and the DriverIncomeTotalFunction it re-enters.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of DriverIncomeTotalFunction.calcPreciseHourlyRate.
public final class PreciseHourlyRateContinuation extends ContinuationImpl {
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    double savedDouble;
    int label;
    Object result;
    final DriverIncomeTotalFunction outer;

    public PreciseHourlyRateContinuation(DriverIncomeTotalFunction driverIncomeTotalFunction, Continuation continuation) {
        super(continuation);
        this.outer = driverIncomeTotalFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the low bits intact (label 1 becomes 0x80000001). The
        // method is then re-entered with a zero, nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.calcPreciseHourlyRate(0.0d, null, null, this);
    }
}
