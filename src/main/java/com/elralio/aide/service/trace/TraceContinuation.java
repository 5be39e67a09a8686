/*
 * Holds the paused state of the owner's refreshEnabled call: label marks the resume point, result
 * takes the resumed value, and savedValue0 keeps one local across the pause.
 */
package com.elralio.aide.service.trace;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TraceContinuation extends ContinuationImpl {

    int label;
    Object result;
    Object savedValue0;
    final VlTraceManager owner;

    public TraceContinuation(VlTraceManager vlTraceManager, Continuation continuation) {
        super(continuation);
        this.owner = vlTraceManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit flags a resumption, so refreshEnabled continues from the stored
        // label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshEnabled(this);
    }
}
