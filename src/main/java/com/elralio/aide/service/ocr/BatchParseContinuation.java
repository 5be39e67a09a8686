/*
 * Saved state for a suspended OcrService.parseBatch call, with fields for its resume label,
 * incoming result and saved locals; invokeSuspend stores the result, sets label's sign bit and
 * re-enters parseBatch with null arguments and this object as continuation.
 */
package com.elralio.aide.service.ocr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchParseContinuation extends ContinuationImpl {
    final OcrService service;
    int label;
    Object result;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int savedInt0;
    Object savedValue3;

    public BatchParseContinuation(OcrService ocrService, Continuation continuation) {
        super(continuation);
        this.service = ocrService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return OcrService.parseBatch(this.service, null, null, this);
    }
}
