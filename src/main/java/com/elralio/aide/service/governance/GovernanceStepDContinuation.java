/*
 * Keeps the state of MemoryDiagnosticService.recordEvolution across suspensions: one int slot, one
 * object slot, the resume label and the last result.
 */
package com.elralio.aide.service.governance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GovernanceStepDContinuation extends ContinuationImpl {
    /**
     * A separate int slot lets a primitive value survive suspension without boxing.
     */
    int savedInt0;
    Object savedState0;
    int label;
    Object result;
    final MemoryDiagnosticService owner;

    public GovernanceStepDContinuation(MemoryDiagnosticService memoryDiagnosticService, Continuation continuation) {
        super(continuation);
        this.owner = memoryDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit on label signals to recordEvolution that it is being resumed with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordEvolution(0, 0, this);
    }
}
