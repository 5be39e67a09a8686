/*
 * Immutable value holding one hotspot in the form HeatmapView draws it: position, order density,
 * average amount, a resolved color and a display name. Equality and hashing cover all six fields,
 * so two points match only when every field matches.
 */
package com.elralio.aide.ui.map;

import kotlin.jvm.internal.Intrinsics;

public final class HeatmapPoint {
    private final double avgAmount;
    /**
     * Packed ARGB color that HeatmapView picks from the heat level; the level itself is not kept.
     */
    private final int color;
    private final double density;
    private final double lat;
    private final double lng;
    private final String name;

    public HeatmapPoint(double lat, double lng, double density, double avgAmount, int color, String name) {
        // name is the only reference field and must be non-null; the check throws before any field
        // is assigned.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.density = density;
        this.avgAmount = avgAmount;
        this.color = color;
    }

    public final double getAvgAmount() {
        return this.avgAmount;
    }

    public final int getColor() {
        return this.color;
    }

    public final double getDensity() {
        return this.density;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeatmapPoint)) {
            return false;
        }
        HeatmapPoint heatmapPoint = (HeatmapPoint) obj;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, unlike
        // with ==.
        return Intrinsics.areEqual(this.name, heatmapPoint.name) && Double.compare(this.lat, heatmapPoint.lat) == 0 && Double.compare(this.lng, heatmapPoint.lng) == 0 && Double.compare(this.density, heatmapPoint.density) == 0 && Double.compare(this.avgAmount, heatmapPoint.avgAmount) == 0 && this.color == heatmapPoint.color;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 fold over the same six fields that equals compares; the inline
        // doubleToLongBits folds give the same value as Double.hashCode.
        int hashCode = ((this.name.hashCode() * 31) + Double.hashCode(this.lat)) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.lng);
        int i = ((hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + Double.hashCode(this.density);
        long doubleToLongBits2 = Double.doubleToLongBits(this.avgAmount);
        return ((i + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + Integer.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "HeatmapPoint(name=" + this.name + ", lat=" + this.lat + ", lng=" + this.lng + ", density=" + this.density + ", avgAmount=" + this.avgAmount + ", color=" + this.color + ")";
    }
}
