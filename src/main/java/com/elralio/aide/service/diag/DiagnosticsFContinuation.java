/*
 * Keeps the state of CrashBlackBox.uploadPendingReports across suspensions: three saved slots, the
 * resume label and the last result.
 */
package com.elralio.aide.service.diag;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DiagnosticsFContinuation extends ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    int label;
    Object result;
    final CrashBlackBox owner;

    public DiagnosticsFContinuation(CrashBlackBox crashBlackBox, Continuation continuation) {
        super(continuation);
        this.owner = crashBlackBox;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit on label tells uploadPendingReports that this is a resumption, so it
        // carries on from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadPendingReports(null, null, this);
    }
}
