/*
 * Keeps the state of MemoryDiagnosticService.exportDiagnostics across suspensions: three saved
 * slots, the resume label and the last result.
 */
package com.elralio.aide.service.governance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GovernanceStepAContinuation extends ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    int label;
    Object result;
    final MemoryDiagnosticService owner;

    public GovernanceStepAContinuation(MemoryDiagnosticService memoryDiagnosticService, Continuation continuation) {
        super(continuation);
        this.owner = memoryDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this call as a resumption, so exportDiagnostics continues
        // from the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.exportDiagnostics(this);
    }
}
