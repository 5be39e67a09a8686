/*
 * Suspension frame for DraftOrderRepository.clearAnchorCache. It stores the label, one saved
 * argument and the resumed result, and on resumption calls that method again with itself as the
 * continuation.
 */
package com.elralio.aide.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearAnchorCacheContinuation extends ContinuationImpl {
    Object savedArg0;
    int label;
    Object result;
    final DraftOrderRepository repository;

    public ClearAnchorCacheContinuation(DraftOrderRepository draftOrderRepository, Continuation continuation) {
        super(continuation);
        this.repository = draftOrderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is the marker for a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.clearAnchorCache(null, this);
    }
}
