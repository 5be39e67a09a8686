/*
 * Holds suspended state for MemoryContextRepository.loadPermanentTags: one object slot, a label
 * and the last result. Resuming stores the result, sets the label's sign bit and calls back with a
 * null argument and itself.
 */
package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadPermanentTags state across suspension for this repository. invokeSuspend re-enters it with this
 * object.
 */
public final class PurgeStageContinuation extends ContinuationImpl {

    final MemoryContextRepository repository;
    Object L$0;
    int label;
    Object result;

    public PurgeStageContinuation(MemoryContextRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // The first argument is null on every resume.
        return repository.loadPermanentTags(null, this);
    }
}
