package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps collectOpcMetrics state across suspension: one int slot and one object slot. invokeSuspend
 * re-enters that method with this object.
 */
public final class MaintenanceStageBContinuation extends ContinuationImpl {

    final MemoryMaintenanceWorker worker;
    int I$0;
    Object L$0;
    int label;
    Object result;

    public MaintenanceStageBContinuation(MemoryMaintenanceWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resume.
        label |= Integer.MIN_VALUE;
        return worker.collectOpcMetrics(this);
    }
}
