/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), a map renderer whose native library cannot
 * load in a JVM. Plain classes with the members the app calls: no tiles or heat layer are drawn;
 * overlays and markers are only kept so the app's own code runs.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {

    private final List<WeightedLatLng> data;
    private final int radius;
    private final Gradient gradient;

    HeatmapTileProvider(List<WeightedLatLng> data, int radius, Gradient gradient) {
        this.data = data;
        this.radius = radius;
        this.gradient = gradient;
    }

    public List<WeightedLatLng> getData() {
        return new ArrayList<>(data);
    }

    public int getRadius() {
        return radius;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public static class Builder {
        private List<WeightedLatLng> data;
        private int radius = 12;
        private Gradient gradient;

        public Builder weightedData(Collection<WeightedLatLng> weightedData) {
            this.data = new ArrayList<>(weightedData);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null || data.isEmpty()) {
                throw new IllegalStateException("No input points.");
            }
            return new HeatmapTileProvider(data, radius, gradient);
        }
    }
}
