/*
 * Keeps the state of CrashBlackBox.reportJavaCrashes across suspensions: four saved slots, the
 * resume label and the last result, bound to its owner.
 */
package com.elralio.aide.service.diag;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DiagnosticsEContinuation extends ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    int label;
    Object result;
    final CrashBlackBox owner;

    public DiagnosticsEContinuation(CrashBlackBox crashBlackBox, Continuation continuation) {
        super(continuation);
        this.owner = crashBlackBox;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells the suspend function to resume from the stored state in this
        // object instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reportJavaCrashes(null, null, this);
    }
}
