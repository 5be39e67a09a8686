/*
 * Keeps the state of CrashBlackBox.reportExitRecords across suspensions: five saved slots, the
 * resume label and the last result, all bound to the owning CrashBlackBox.
 */
package com.elralio.aide.service.diag;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DiagnosticsDContinuation extends ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    Object savedState4;
    int label;
    Object result;
    final CrashBlackBox owner;

    public DiagnosticsDContinuation(CrashBlackBox crashBlackBox, Continuation continuation) {
        super(continuation);
        this.owner = crashBlackBox;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the label's sign bit is Kotlin's marker that the suspend function is being
        // resumed with this continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reportExitRecords(null, null, this);
    }
}
