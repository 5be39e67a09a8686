/*
 * Holds suspended state for MemoryContextRepository.resolveMemoryContext and keeps the repository
 * that created it. On resume it stores the incoming result in its field and calls back with null
 * for both ordinary arguments and itself as the continuation.
 */
package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps resolveMemoryContext state across suspension in three object slots. invokeSuspend re-enters it with
 * this object.
 */
public final class MergeStageContinuation extends ContinuationImpl {

    final MemoryContextRepository repository;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;

    public MergeStageContinuation(MemoryContextRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags that resolveMemoryContext is being re-entered with this state object.
        label |= Integer.MIN_VALUE;
        return repository.resolveMemoryContext(null, null, this);
    }
}
