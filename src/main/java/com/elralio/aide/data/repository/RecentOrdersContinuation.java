/*
 * Suspension frame for DraftOrderRepository.getRecentOrders. It stores the limit alongside the
 * label and result. On resumption it calls getRecentOrders with 0 and itself.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecentOrdersContinuation extends ContinuationImpl {
    int limit;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public RecentOrdersContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the label as resumed before the method is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecentOrders(0, this);
    }
}
