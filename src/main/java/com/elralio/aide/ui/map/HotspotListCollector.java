/*
 * Receives hotspot lists from a flow for RouteMapFragment. Each list goes to the fragment's
 * hotspot adapter, and a non-empty list also goes to the heatmap view, centred on a latitude and
 * longitude taken from that list.
 */
package com.elralio.aide.ui.map;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import com.elralio.aide.service.map.HotspotArea;

public final class HotspotListCollector implements o8.j_2 {
    final RouteMapFragment this$0;

    public HotspotListCollector(RouteMapFragment routeMapFragment) {
        this.this$0 = routeMapFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        ListAdapter adapter = RouteMapFragment.getHotspotAdapter(this.this$0);
        if (adapter == null) {
            j2.b_2.D("hotspotAdapter");
            throw null;
        }
        adapter.submitList(list);
        // An empty list clears the adapter rows but leaves the heatmap showing its previous
        // points.
        if (!list.isEmpty()) {
            double lat = ((HotspotArea) r7.u_2.R(list)).getLatitude();
            double lng = ((HotspotArea) r7.u_2.R(list)).getLongitude();
            HeatmapView heatmapView = RouteMapFragment.getHeatmapView(this.this$0);
            if (heatmapView == null) {
                j2.b_2.D("heatmapView");
                throw null;
            }
            // setHotspots also stores the centre and triggers the heatmap redraw.
            heatmapView.setHotspots(list, lat, lng);
        }
        return Unit.INSTANCE;
    }
}
