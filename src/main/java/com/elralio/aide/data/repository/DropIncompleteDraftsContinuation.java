/*
 * Suspension frame for DraftOrderRepository.dropIncompleteDrafts. Five slots keep local state
 * across a suspension. invokeSuspend records the incoming result and calls dropIncompleteDrafts
 * again with a null argument and this frame.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DropIncompleteDraftsContinuation extends ContinuationImpl {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    Object savedArg4;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public DropIncompleteDraftsContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE marks the label as resumed without losing its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.dropIncompleteDrafts(null, this);
    }
}
