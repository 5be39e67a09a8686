package com.elralio.aide.data.repository;

import u7.e_2;

import w7.c_2;

public final class ClearAnchorCacheContinuation extends c_2 {
    Object savedArg0;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public ClearAnchorCacheContinuation(DraftOrderRepository draftOrderRepository, e_2 continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so clearAnchorCache continues from label using
        // this object's saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.repository.clearAnchorCache(null, this);
    }
}
