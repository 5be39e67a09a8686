/*
 * Collects empty-rate values from a flow for RouteMapFragment and writes them into the fragment's
 * binding as a whole-number percentage plus a three-band status label.
 */
package com.elralio.aide.ui.map;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class EmptyRateCollector implements o8.j_2 {
    final RouteMapFragment this$0;

    public EmptyRateCollector(RouteMapFragment routeMapFragment) {
        this.this$0 = routeMapFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        double doubleValue = ((Number) obj).doubleValue();
        // The value is a fraction that is truncated, not rounded, so 0.237 shows as 23%.
        RouteMapFragment.getBinding(this.this$0).tvEmptyRate.setText("空驶率: " + ((int) (doubleValue * ((double) 100))) + '%');
        // Bands: below 0.3 is the first label, 0.3 up to 0.5 the second, and 0.5 or more the
        // third.
        RouteMapFragment.getBinding(this.this$0).tvEmptyRateStatus.setText(doubleValue < 0.3d ? "优秀" : doubleValue < 0.5d ? "正常" : "偏高");
        return Unit.INSTANCE;
    }
}
