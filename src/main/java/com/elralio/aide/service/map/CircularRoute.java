/*
 * Immutable result of RoutePlanner.planRoute: the ordered route points, the summed hop distance,
 * an estimated empty rate and a display description, with value equality over all four fields.
 * planRoute builds it either as an empty route with rate 1.0 or as the start point followed by the
 * visited hotspots.
 */
package com.elralio.aide.service.map;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CircularRoute {
    private final String description;
    /**
     * When built by planRoute this lies between 0 and 1. It is 1.0 when no hotspot was visited,
     * and at most 0.4 otherwise, because every visited density is at least 0.6.
     */
    private final double estimatedEmptyRate;
    /**
     * When built by planRoute, the first element is the start point with isStart set, and the rest
     * follow in visiting order.
     */
    private final List<RoutePoint> points;
    private final double totalDistance;

    /**
     * Only points and description are null-checked. The list is kept by reference, not copied.
     */
    public CircularRoute(List<RoutePoint> points, double totalDistance, double estimatedEmptyRate, String description) {
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(description, "description");
        this.points = points;
        this.totalDistance = totalDistance;
        this.estimatedEmptyRate = estimatedEmptyRate;
        this.description = description;
    }

    public final List<RoutePoint> getPoints() {
        return this.points;
    }

    public final double getTotalDistance() {
        return this.totalDistance;
    }

    public final double getEstimatedEmptyRate() {
        return this.estimatedEmptyRate;
    }

    public final String getDescription() {
        return this.description;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CircularRoute)) {
            return false;
        }
        CircularRoute o = (CircularRoute) other;
        if (!Intrinsics.areEqual(this.points, o.points)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which plain ==
        // would not.
        if (Double.compare(this.totalDistance, o.totalDistance) != 0) {
            return false;
        }
        if (Double.compare(this.estimatedEmptyRate, o.estimatedEmptyRate) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.description, o.description);
    }

    public int hashCode() {
        int result = this.points.hashCode();
        // Hashes the fields in the order equals compares them, so routes that are equal hash
        // alike.
        return (((((result * 31) + Double.hashCode(this.totalDistance)) * 31) + Double.hashCode(this.estimatedEmptyRate)) * 31) + this.description.hashCode();
    }

    public String toString() {
        List<RoutePoint> points = this.points;
        double totalDistance = this.totalDistance;
        double estimatedEmptyRate = this.estimatedEmptyRate;
        String description = this.description;
        StringBuilder sbAppend = new StringBuilder().append("CircularRoute(points=").append(points).append(", totalDistance=").append(totalDistance);
        sbAppend.append(", estimatedEmptyRate=").append(estimatedEmptyRate).append(", description=");
        return sbAppend.append(description).append(")").toString();
    }
}
