/*
 * Suspension frame for DraftOrderRepository.saveDraft with six saved slots, the most of these
 * frames. invokeSuspend stores the result and re-enters saveDraft with null arguments and itself.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDraftContinuation extends ContinuationImpl {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    Object savedArg4;
    Object savedArg5;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public SaveDraftContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveDraft(null, null, this);
    }
}
