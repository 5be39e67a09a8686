/*
 * Holds suspended state for MemoryMaintenanceWorker.doWork: one object slot, a state label and the
 * last resumed result. On resume it stores the result and calls doWork again with itself.
 */
package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MaintenanceDoWorkContinuation extends ContinuationImpl {

    final MemoryMaintenanceWorker worker;
    Object L$0;
    int label;
    Object result;

    public MaintenanceDoWorkContinuation(MemoryMaintenanceWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags that doWork is being re-entered with this existing state
        // object.
        label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
