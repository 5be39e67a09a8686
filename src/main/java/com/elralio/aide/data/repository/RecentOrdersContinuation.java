package com.elralio.aide.data.repository;

import u7.e_2;

import w7.c_2;

/**
 * limit holds the caller's argument across suspension. The sign bit set in invokeSuspend marks the
 * call as a resumption.
 */
public final class RecentOrdersContinuation extends c_2 {
    int limit;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public RecentOrdersContinuation(DraftOrderRepository draftOrderRepository, e_2 continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecentOrders(0, this);
    }
}
