package com.elralio.aide.service.retry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/** Continuation for {@link RetryQueueService#sendSyncRetry}. */
public final class RetryLoopContinuation extends ContinuationImpl {

    Object savedApi;
    Object savedItem;
    int savedIndex;

    final RetryQueueService outer;

    public RetryLoopContinuation(RetryQueueService outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    int label;
    Object result;
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // sendSyncRetry is re-entered on the owning service, with this object as the continuation.
        return outer.sendSyncRetry(null, null, this);
    }
}
