/*
 * Holds the suspended state of RouteMapViewModel.fetchHotspots between resumptions: the resume
 * label, the last result and one saved local value.
 */
package com.elralio.aide.ui.map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RouteMapViewModelContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RouteMapViewModel this$0;

    public RouteMapViewModelContinuation(RouteMapViewModel routeMapViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = routeMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so fetchHotspots continues from
        // this saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchHotspots(this);
    }
}
