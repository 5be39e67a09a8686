/*
 * Suspension frame for DraftOrderRepository.confirmDraft. It holds up to five saved values plus
 * the label and result. When resumed, it re-enters confirmDraft passing null arguments and itself.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmDraftContinuation extends ContinuationImpl {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    Object savedArg4;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public ConfirmDraftContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before re-entry so it reads as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.confirmDraft(null, null, this);
    }
}
