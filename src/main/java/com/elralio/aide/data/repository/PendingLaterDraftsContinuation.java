/*
 * Suspension frame for DraftOrderRepository.getPendingLaterDrafts, which takes no arguments, so
 * only the label and result are kept. Resumption re-enters that method with this frame.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingLaterDraftsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final DraftOrderRepository repository;

    public PendingLaterDraftsContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit is the resume marker.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getPendingLaterDrafts(this);
    }
}
