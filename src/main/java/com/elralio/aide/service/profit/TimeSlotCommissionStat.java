/*
 * Immutable commission figures for one time slot, named by a string: order count, total commission
 * and average commission rate. It is the value type of CommissionReport's time-slot map and
 * ranking list.
 */
package com.elralio.aide.service.profit;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSlotCommissionStat {
    private final double avgCommissionRate;
    private final int orderCount;
    private final String timeSlot;
    private final double totalCommission;

    /**
     * The parameter order (totalCommission, avgCommissionRate, orderCount, timeSlot) differs from
     * the order equals, hashCode and toString use. Because the two doubles sit side by side,
     * swapping them at a call site still compiles.
     */
    public TimeSlotCommissionStat(double totalCommission, double avgCommissionRate, int orderCount, String timeSlot) {
        this.timeSlot = timeSlot;
        this.orderCount = orderCount;
        this.totalCommission = totalCommission;
        this.avgCommissionRate = avgCommissionRate;
    }

    public final double getAvgCommissionRate() {
        return this.avgCommissionRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeSlotCommissionStat)) {
            return false;
        }
        TimeSlotCommissionStat timeSlotCommissionStat = (TimeSlotCommissionStat) obj;
        // timeSlot is compared with Intrinsics.areEqual, which accepts null, but hashCode
        // dereferences it, so a null timeSlot throws NullPointerException there.
        if (!Intrinsics.areEqual(this.timeSlot, timeSlotCommissionStat.timeSlot) || this.orderCount != timeSlotCommissionStat.orderCount || Double.compare(this.totalCommission, timeSlotCommissionStat.totalCommission) != 0 || Double.compare(this.avgCommissionRate, timeSlotCommissionStat.avgCommissionRate) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.timeSlot.hashCode();
        result = (result * 31) + Integer.hashCode(this.orderCount);
        result = (result * 31) + Double.hashCode(this.totalCommission);
        result = (result * 31) + Double.hashCode(this.avgCommissionRate);
        return result;
    }

    @Override
    public final String toString() {
        return "TimeSlotCommissionStat(timeSlot=" + this.timeSlot + ", orderCount=" + this.orderCount + ", totalCommission=" + this.totalCommission + ", avgCommissionRate=" + this.avgCommissionRate + ")";
    }
}
