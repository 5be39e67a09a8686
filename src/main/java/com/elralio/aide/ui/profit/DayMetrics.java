/*
 * Carries one day's figures: a flow amount, a count of valid orders, and optional per-order and
 * hourly values. Equality, hashing and toString cover all four fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class DayMetrics {

    /**
     * Has no getter, so it is read only by equals, hashCode and toString.
     */
    private final double flow;

    private final int validCount;

    /**
     * Boxed so that it can be null, unlike flow and validCount; hourly works the same way.
     */
    private final Double perOrder;

    private final Double hourly;

    public DayMetrics(double d, int i, Double d2, Double d3) {
        this.flow = d;
        this.validCount = i;
        this.perOrder = d2;
        this.hourly = d3;
    }

    public final Double getHourly() {
        return this.hourly;
    }

    public final Double getPerOrder() {
        return this.perOrder;
    }

    public final int getValidCount() {
        return this.validCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayMetrics)) {
            return false;
        }
        DayMetrics dayMetrics = (DayMetrics) obj;
        // Double.compare treats two NaN values as equal and tells 0.0 from -0.0, unlike ==, which
        // keeps equals consistent with Double.hashCode.
        return Double.compare(this.flow, dayMetrics.flow) == 0 && this.validCount == dayMetrics.validCount && Intrinsics.areEqual(this.perOrder, dayMetrics.perOrder) && Intrinsics.areEqual(this.hourly, dayMetrics.hourly);
    }

    public final int hashCode() {
        int iHashIntMix = (Double.hashCode(this.flow) * 31 + Integer.hashCode(this.validCount)) * 31;
        Double d = this.perOrder;
        // A null optional field contributes 0 to the hash, matching the null-safe checks in
        // equals.
        int iHashCode = (iHashIntMix + (d == null ? 0 : d.hashCode())) * 31;
        Double d2 = this.hourly;
        return iHashCode + (d2 != null ? d2.hashCode() : 0);
    }

    public final String toString() {
        double d = this.flow;
        int i = this.validCount;
        Double d2 = this.perOrder;
        Double d3 = this.hourly;
        StringBuilder sb = new StringBuilder("DayMetrics(flow=");
        sb.append(d);
        sb.append(", validCount=");
        sb.append(i);
        sb.append(", perOrder=");
        sb.append(d2);
        sb.append(", hourly=");
        sb.append(d3);
        sb.append(")");
        return sb.toString();
    }
}
