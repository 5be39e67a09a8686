/*
 * Keeps the suspended state of a call to OriginalUploadExecutor.process as a Kotlin coroutine
 * continuation: label tracks the resume point, L$0 and L$1 hold saved values, and invokeSuspend
 * stores the resumed result before re-entering process with this object.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final OriginalUploadExecutor executor;

    public ProcessContinuation(OriginalUploadExecutor originalUploadExecutor, e_2 continuation) {
        super(continuation);
        this.executor = originalUploadExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended process call.
        this.label |= Integer.MIN_VALUE;
        return this.executor.process(null, null, null, null, null, this);
    }
}
