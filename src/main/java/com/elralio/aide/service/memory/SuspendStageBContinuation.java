/*
 * Holds suspended state for MemoryContextService.ensureSystemIdentity: one object slot, a label
 * and the last result. Resuming stores the result, sets the label's sign bit and re-enters with
 * itself.
 */
package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStageBContinuation extends ContinuationImpl {

    final MemoryContextService service;
    Object L$0;
    int label;
    Object result;

    public SuspendStageBContinuation(MemoryContextService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return service.ensureSystemIdentity(this);
    }
}
