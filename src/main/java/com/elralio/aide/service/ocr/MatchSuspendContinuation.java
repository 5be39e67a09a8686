/*
 * Keeps the state of a suspended OriginalUploadExecutor.uploadOriginal call: label holds the
 * resume step, and I$0 and L$0 to L$2 hold saved values between steps.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MatchSuspendContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final OriginalUploadExecutor this$0;

    public MatchSuspendContinuation(OriginalUploadExecutor originalUploadExecutor, Continuation continuation) {
        super(continuation);
        this.this$0 = originalUploadExecutor;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks the continuation as being resumed, while the lower
        // bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadOriginal(null, null, null, null, null, this);
    }
}
