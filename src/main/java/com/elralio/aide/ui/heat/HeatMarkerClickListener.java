/*
 * Forwards AMap marker taps to HeatMapActivity.onMarkerClicked, using the object attached to the
 * marker as a String tag.
 */
package com.elralio.aide.ui.heat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public final class HeatMarkerClickListener implements AMap.OnMarkerClickListener {
    public final HeatMapActivity activity;

    public HeatMarkerClickListener(HeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        String tag;
        // Markers whose object is absent or not a String are ignored, but the tap is still
        // consumed.
        if (object instanceof String) {
            tag = (String) object;
        } else {
            tag = null;
        }
        if (tag != null) {
            this.activity.onMarkerClicked(tag);
        }
        // Returning true marks the tap as handled, so the map skips its own default marker
        // handling.
        return true;
    }
}
