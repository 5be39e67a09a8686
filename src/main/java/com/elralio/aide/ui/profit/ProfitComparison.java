/*
 * Holds a comparison over a number of days: one ProfitDelta for the hourly figure and one for the
 * per-order figure, and either may be null. Equality and hashing cover all three fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class ProfitComparison extends ProfitError {

    private final int days;

    private final ProfitDelta hourly;

    private final ProfitDelta perOrder;

    /**
     * Neither delta is checked for null here, unlike the trend that ProfitDelta checks itself.
     */
    public ProfitComparison(int days, ProfitDelta hourly, ProfitDelta perOrder) {
        this.days = days;
        this.hourly = hourly;
        this.perOrder = perOrder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfitComparison)) {
            return false;
        }
        ProfitComparison other = (ProfitComparison) obj;
        // Fields are compared cheapest first: the int days, then each delta through its own
        // equals.
        if (this.days != other.days) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hourly, other.hourly)) {
            return false;
        }
        return Intrinsics.areEqual(this.perOrder, other.perOrder);
    }

    public final int hashCode() {
        int iM22a = Integer.hashCode(this.days) * 31;
        ProfitDelta profitDelta = this.hourly;
        // A null delta hashes to 0, matching the null-safe checks in equals.
        int iHashCode = (iM22a + (profitDelta == null ? 0 : profitDelta.hashCode())) * 31;
        ProfitDelta profitDelta2 = this.perOrder;
        return iHashCode + (profitDelta2 != null ? profitDelta2.hashCode() : 0);
    }

    public final String toString() {
        return "Result(days=" + this.days + ", hourly=" + this.hourly + ", perOrder=" + this.perOrder + ")";
    }

    public final int getDays() {
        return this.days;
    }

    public final ProfitDelta getHourly() {
        return this.hourly;
    }

    public final ProfitDelta getPerOrder() {
        return this.perOrder;
    }
}
