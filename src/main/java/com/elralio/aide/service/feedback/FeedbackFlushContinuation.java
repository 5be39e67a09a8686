/*
 * Keeps the state of AnalyticsService.flushEvents across suspensions: one saved slot, the resume
 * label and the last result.
 */
package com.elralio.aide.service.feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FeedbackFlushContinuation extends ContinuationImpl {
    Object savedState0;
    int label;
    Object result;
    final AnalyticsService owner;

    public FeedbackFlushContinuation(AnalyticsService analyticsService, Continuation continuation) {
        super(continuation);
        this.owner = analyticsService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // flushEvents is static and takes the service as an explicit argument. The stored owner is
        // therefore passed alongside this continuation, after the label's sign bit has marked the
        // call as a resumption.
        return AnalyticsService.flushEvents(this.owner, this);
    }
}
