package com.elralio.aide.service.retry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/** Continuation for {@link RetryQueueService#scheduleRetry}. */
public final class RetryDelayContinuation extends ContinuationImpl {

    Object savedItem;
    Object savedReason;
    int savedAttempt;
    long savedDelay;

    final RetryQueueService outer;

    public RetryDelayContinuation(RetryQueueService outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    int label;
    Object result;
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // scheduleRetry is re-entered on the owning service with this object last, with the sign
        // bit of label already set.
        return outer.scheduleRetry(null, null, this);
    }
}
