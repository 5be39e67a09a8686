/*
 * Suspension frame for DraftOrderRepository.markPendingLater. It keeps four saved values, the
 * label and the result, and on resumption calls markPendingLater again with null arguments and
 * itself.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkPendingLaterContinuation extends ContinuationImpl {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public MarkPendingLaterContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.markPendingLater(null, null, this);
    }
}
