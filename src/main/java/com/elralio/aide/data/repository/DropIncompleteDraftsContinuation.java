package com.elralio.aide.data.repository;

import u7.e_2;

import w7.c_2;

/**
 * Suspension state for dropIncompleteDrafts. The five saved slots carry locals between suspension
 * points, and label tracks the resume point.
 */
public final class DropIncompleteDraftsContinuation extends c_2 {
    Object savedArg0;
    Object savedArg1;
    Object savedArg2;
    Object savedArg3;
    Object savedArg4;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public DropIncompleteDraftsContinuation(DraftOrderRepository draftOrderRepository, e_2 continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.dropIncompleteDrafts(null, this);
    }
}
