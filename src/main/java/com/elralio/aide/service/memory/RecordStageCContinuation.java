package com.elralio.aide.service.memory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps reportDiagnostics state across suspension: two int slots and two object slots. invokeSuspend
 * re-enters that method with this object.
 */
public final class RecordStageCContinuation extends ContinuationImpl {

    final CognitiveMemoryCleaner cleaner;
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public RecordStageCContinuation(CognitiveMemoryCleaner cleaner, Continuation completion) {
        super(completion);
        this.cleaner = cleaner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resume.
        label |= Integer.MIN_VALUE;
        return cleaner.reportDiagnostics(null, this);
    }
}
