/*
 * Keeps the state of MemoryDiagnosticService.recordQuery across suspensions: one object slot, one
 * boolean slot, the resume label and the last result.
 */
package com.elralio.aide.service.governance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GovernanceStepEContinuation extends ContinuationImpl {
    Object savedState0;
    /**
     * A separate boolean slot lets a flag survive suspension without boxing.
     */
    boolean savedFlag0;
    int label;
    Object result;
    final MemoryDiagnosticService owner;

    public GovernanceStepEContinuation(MemoryDiagnosticService memoryDiagnosticService, Continuation continuation) {
        super(continuation);
        this.owner = memoryDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells recordQuery to continue from its saved step rather than
        // start over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordQuery(false, this);
    }
}
