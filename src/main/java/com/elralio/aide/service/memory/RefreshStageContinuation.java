package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps refresh state across suspension: two double slots and two object slots. Re-entry goes
 * through computeIncomeHabit on this repository.
 */
public final class RefreshStageContinuation extends ContinuationImpl {

    final MemoryContextRepository repository;
    double D$0;
    double D$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public RefreshStageContinuation(MemoryContextRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resume, not a fresh call.
        label |= Integer.MIN_VALUE;
        return repository.computeIncomeHabit(null, this);
    }
}
