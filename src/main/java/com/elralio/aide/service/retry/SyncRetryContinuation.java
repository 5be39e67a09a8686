/*
 * Holds the suspended state for one call of RecognitionRetryDecorator.retryRecognition: three
 * object slots, an attempt count, a retry limit and a delay, beside label and result.
 */
package com.elralio.aide.service.retry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation for {@link RecognitionRetryDecorator#retryRecognition}.
 */
public final class SyncRetryContinuation extends ContinuationImpl {

    /** Saved object slots. */
    Object savedFirst;
    Object savedSecond;
    Object savedThird;

    /** Saved int and long slots. */
    int savedAttempt;
    int savedMaxRetries;
    long savedDelay;

    final RecognitionRetryDecorator outer;

    public SyncRetryContinuation(RecognitionRetryDecorator outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    int label;
    Object result;
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters retryRecognition with zeros and nulls and
        // with this object as the last argument.
        this.label |= Integer.MIN_VALUE;
        return outer.retryRecognition(0, 0L, null, null, null, this);
    }
}
