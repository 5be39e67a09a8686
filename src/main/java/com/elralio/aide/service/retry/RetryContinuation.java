/*
 * Kotlin coroutine state for RetryQueueService.writeBackOrders: the saved fields carry its locals
 * across a suspension, and label records where to resume.
 */
package com.elralio.aide.service.retry;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    int label;
    Object result;
    final RetryQueueService retryQueueService;

    public RetryContinuation(RetryQueueService retryQueueService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.retryQueueService = retryQueueService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells writeBackOrders that it is resuming with this object, so it restores
        // from the saved state rather than starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.retryQueueService.writeBackOrders(null, null, this);
    }
}
