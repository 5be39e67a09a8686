/*
 * Immutable stop on a planned route: a name, coordinates, the order density and average amount
 * copied from a HotspotArea, and a flag marking the start position, with value equality over all
 * six fields. RoutePlanner creates one start point and then one point for each visited hotspot.
 */
package com.elralio.aide.service.map;

import kotlin.jvm.internal.Intrinsics;

public final class RoutePoint {
    /**
     * Copied from HotspotArea.getAvgOrderAmount; it is 0 for the start point.
     */
    private final double avgAmount;
    /**
     * True only for the first point planRoute adds. planRoute's density average skips points with
     * this flag set.
     */
    private final boolean isStart;
    private final double latitude;
    private final double longitude;
    private final String name;
    private final double orderDensity;

    /**
     * Only name is null-checked, so planRoute fails here if a hotspot's name is null.
     */
    public RoutePoint(String name, double latitude, double longitude, double orderDensity, double avgAmount, boolean isStart) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderDensity = orderDensity;
        this.avgAmount = avgAmount;
        this.isStart = isStart;
    }

    public final String getName() {
        return this.name;
    }

    public final double getOrderDensity() {
        return this.orderDensity;
    }

    public final boolean isStart() {
        return this.isStart;
    }

    /**
     * Checks name, the four doubles and the start flag in turn. The doubles use Double.compare, so
     * NaN values match each other.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoutePoint)) {
            return false;
        }
        RoutePoint o = (RoutePoint) other;
        if (!Intrinsics.areEqual(this.name, o.name)) {
            return false;
        }
        if (Double.compare(this.latitude, o.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, o.longitude) != 0) {
            return false;
        }
        if (Double.compare(this.orderDensity, o.orderDensity) != 0) {
            return false;
        }
        if (Double.compare(this.avgAmount, o.avgAmount) != 0) {
            return false;
        }
        return this.isStart == o.isStart;
    }

    /**
     * Folds the six field hashes with multiplier 31 in the order equals checks them.
     */
    public int hashCode() {
        int result = this.name.hashCode();
        return (((((((((result * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31) + Double.hashCode(this.orderDensity)) * 31) + Double.hashCode(this.avgAmount)) * 31) + Boolean.hashCode(this.isStart);
    }

    /**
     * Example output: RoutePoint(name=A, latitude=30.0, longitude=120.0, orderDensity=0.7,
     * avgAmount=20.0, isStart=false).
     */
    public String toString() {
        String name = this.name;
        double latitude = this.latitude;
        double longitude = this.longitude;
        double orderDensity = this.orderDensity;
        double avgAmount = this.avgAmount;
        boolean isStart = this.isStart;
        StringBuilder sbAppend = new StringBuilder().append("RoutePoint(name=").append(name).append(", latitude=").append(latitude);
        sbAppend.append(", longitude=").append(longitude).append(", orderDensity=");
        sbAppend.append(orderDensity);
        sbAppend.append(", avgAmount=").append(avgAmount).append(", isStart=");
        return sbAppend.append(isStart).append(")").toString();
    }
}
