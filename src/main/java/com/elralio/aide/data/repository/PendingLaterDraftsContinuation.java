package com.elralio.aide.data.repository;

import u7.e_2;

import w7.c_2;

public final class PendingLaterDraftsContinuation extends c_2 {
    int label;
    Object result;
    final DraftOrderRepository repository;

    public PendingLaterDraftsContinuation(DraftOrderRepository draftOrderRepository, e_2 continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption of getPendingLaterDrafts rather
        // than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getPendingLaterDrafts(this);
    }
}
