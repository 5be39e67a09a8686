/*
 * Immutable description of a map area with order statistics: position, order density, average
 * order amount, a distance, a HeatLevel and two text fields. RoutePlanner filters these by density
 * and sorts them by their latitude and longitude. It then copies name, position, density and
 * amount into each RoutePoint it adds.
 */
package com.elralio.aide.service.map;

import kotlin.jvm.internal.Intrinsics;

public final class HotspotArea {
    private final double avgOrderAmount;
    private final String description;
    /**
     * Stored as given. RoutePlanner computes its own distances from latitude and longitude rather
     * than reading this field.
     */
    private final double distance;
    /**
     * The only constructor argument that is null-checked.
     */
    private final HeatLevel heatLevel;
    private final String id;
    private final double latitude;
    private final double longitude;
    private final String name;
    /**
     * planRoute keeps only areas with a value of at least 0.6 here; for example, 0.59 is dropped
     * and 0.6 is kept.
     */
    private final double orderDensity;

    public HotspotArea(String id, String name, double latitude, double longitude, double orderDensity, double avgOrderAmount, double distance, HeatLevel heatLevel, String description) {
        Intrinsics.checkNotNullParameter(heatLevel, "heatLevel");
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderDensity = orderDensity;
        this.avgOrderAmount = avgOrderAmount;
        this.distance = distance;
        this.heatLevel = heatLevel;
        this.description = description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final double getOrderDensity() {
        return this.orderDensity;
    }

    public final double getAvgOrderAmount() {
        return this.avgOrderAmount;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final HeatLevel getHeatLevel() {
        return this.heatLevel;
    }

    /**
     * Expected income per hour here: the share of time with an order (orderDensity) times the
     * average order amount.
     */
    public final double getEffectiveIncome() {
        // Example: density 0.8 and an average amount of 25.0 give 20.0.
        return this.orderDensity * this.avgOrderAmount;
    }

    /**
     * Checks all nine fields and returns at the first mismatch. Doubles go through Double.compare,
     * so NaN matches NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HotspotArea)) {
            return false;
        }
        HotspotArea o = (HotspotArea) other;
        if (!Intrinsics.areEqual(this.id, o.id)) {
            return false;
        }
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
        if (Double.compare(this.avgOrderAmount, o.avgOrderAmount) != 0) {
            return false;
        }
        if (Double.compare(this.distance, o.distance) != 0) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough here.
        if (this.heatLevel != o.heatLevel) {
            return false;
        }
        return Intrinsics.areEqual(this.description, o.description);
    }

    /**
     * Folds the nine field hashes with multiplier 31 in the same order equals checks them, keeping
     * equal areas on equal hashes.
     */
    public int hashCode() {
        int result = this.id.hashCode();
        return (((((((((((((((result * 31) + this.name.hashCode()) * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31) + Double.hashCode(this.orderDensity)) * 31) + Double.hashCode(this.avgOrderAmount)) * 31) + Double.hashCode(this.distance)) * 31) + this.heatLevel.hashCode()) * 31) + this.description.hashCode();
    }

    /**
     * Prints every field by name in constructor order, e.g. HotspotArea(id=a1, name=X,
     * latitude=30.0, ..., description=Y).
     */
    public String toString() {
        String id = this.id;
        String name = this.name;
        double latitude = this.latitude;
        double longitude = this.longitude;
        double orderDensity = this.orderDensity;
        double avgOrderAmount = this.avgOrderAmount;
        double distance = this.distance;
        HeatLevel heatLevel = this.heatLevel;
        String description = this.description;
        StringBuilder sbAppend = new StringBuilder().append("HotspotArea(id=").append(id).append(", name=").append(name).append(", latitude=").append(latitude);
        sbAppend.append(", longitude=").append(longitude).append(", orderDensity=");
        sbAppend.append(orderDensity);
        sbAppend.append(", avgOrderAmount=").append(avgOrderAmount).append(", distance=");
        return sbAppend.append(distance).append(", heatLevel=").append(heatLevel).append(", description=").append(description).append(")").toString();
    }
}
