/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), a map renderer whose native library cannot
 * load in a JVM. Plain classes with the members the app calls: no tiles or heat layer are drawn;
 * overlays and markers are only kept so the app's own code runs.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        super(context);
        if (!MapsInitializer.isPrivacyCompliant()) {
            throw new IllegalStateException("AMap privacy compliance not confirmed");
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }

    public void onLowMemory() {
    }
}
