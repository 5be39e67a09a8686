package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps cleanupTags state across suspension: four long slots and two object slots. invokeSuspend
 * re-enters that method with this object.
 */
public final class RecordStageAContinuation extends ContinuationImpl {

    final CognitiveMemoryCleaner cleaner;
    long J$0;
    long J$1;
    long J$2;
    long J$3;
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public RecordStageAContinuation(CognitiveMemoryCleaner cleaner, Continuation completion) {
        super(completion);
        this.cleaner = cleaner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // The first argument is null on re-entry. Everything needed to resume is held in this
        // object.
        return cleaner.cleanupTags(null, this);
    }
}
