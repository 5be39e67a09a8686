/*
 * Holds the suspended state of FeeTextBatchParser2.parseBatch: a label, the last result and four
 * saved slots. On each resumption it stores the delivered value, sets the top bit of label, and
 * calls parseBatch again with this object and null arguments.
 */
package com.elralio.aide.service.ocr;

public final class OcrContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    Object result;

    Object L$0;

    Object L$1;

    Object L$2;

    Object L$3;

    final FeeTextBatchParser2 this$0;

    public OcrContinuation(FeeTextBatchParser2 feeTextBatchParser, kotlin.coroutines.Continuation completion) {
        super(completion);
        this$0 = feeTextBatchParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FeeTextBatchParser2.parseBatch(this$0, null, null, null, null, null, this);
    }
}
