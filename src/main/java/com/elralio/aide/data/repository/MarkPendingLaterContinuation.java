package com.elralio.aide.data.repository;

import u7.e_2;

import w7.c_2;

/**
 * Suspension state for markPendingLater. The four saved slots keep its locals alive, and label
 * records where execution continues.
 */
public final class MarkPendingLaterContinuation extends c_2 {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public MarkPendingLaterContinuation(DraftOrderRepository draftOrderRepository, e_2 continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.markPendingLater(null, null, this);
    }
}
