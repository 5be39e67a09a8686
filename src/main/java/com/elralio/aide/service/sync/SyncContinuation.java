/*
 * Kotlin coroutine state for RecordSyncer.syncRecords: one int slot and four object slots carry
 * its locals across suspensions, while label and result record where to resume and with what
 * value.
 */
package com.elralio.aide.service.sync;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    int label;
    Object result;
    final RecordSyncer recordSyncer;

    public SyncContinuation(RecordSyncer recordSyncer, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.recordSyncer = recordSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.recordSyncer.syncRecords(this);
    }
}
