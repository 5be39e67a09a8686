/*
 * An immutable summary of past results: average hourly rate, total earnings, order count and an
 * optional best time slot, compared and hashed on all four fields.
 */
package com.elralio.aide.service.memory;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

/** 历史绩效摘要 */
public final class HistoricalPerformance {

    private final double avgHourlyRate;
    private final double totalEarnings;
    private final int orderCount;
    /**
     * May be null; equals, hashCode and toString all accept a null slot.
     */
    private final String bestTimeSlot;

    public HistoricalPerformance(double avgHourlyRate, double totalEarnings, int orderCount, String bestTimeSlot) {
        this.avgHourlyRate = avgHourlyRate;
        this.totalEarnings = totalEarnings;
        this.orderCount = orderCount;
        this.bestTimeSlot = bestTimeSlot;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoricalPerformance)) return false;
        HistoricalPerformance other = (HistoricalPerformance) o;
        // Double.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, matching how
        // Double.hashCode treats them.
        if (Double.compare(this.avgHourlyRate, other.avgHourlyRate) != 0) return false;
        if (Double.compare(this.totalEarnings, other.totalEarnings) != 0) return false;
        if (this.orderCount != other.orderCount) return false;
        if (!Intrinsics.areEqual(this.bestTimeSlot, other.bestTimeSlot)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier chain: each field's hash is added and the sum is multiplied by
        // 31 before the next field. The last field is added without multiplying.
        int result = Double.hashCode(this.avgHourlyRate) * 31;
        result = DedupHelpers.hashDoubleMix(this.totalEarnings, result, 31);
        // Integer.hashCode returns the int itself, so an orderCount of 24 adds exactly 24 before
        // the multiply.
        result = (result + Integer.hashCode(this.orderCount)) * 31;
        // A null bestTimeSlot contributes 0 instead of throwing.
        int bestTimeSlotHash = this.bestTimeSlot == null ? 0 : this.bestTimeSlot.hashCode();
        return result + bestTimeSlotHash;
    }

    @Override
    public final String toString() {
        double avgHourlyRate = this.avgHourlyRate;
        double totalEarnings = this.totalEarnings;
        int orderCount = this.orderCount;
        String bestTimeSlot = this.bestTimeSlot;
        StringBuilder sb = DedupHelpers.doubleBuilder("HistoricalPerformance(avgHourlyRate=", avgHourlyRate, ", totalEarnings=");
        // The remaining fields are appended in declaration order; StringBuilder prints a null
        // bestTimeSlot as the text null.
        return sb.append(totalEarnings).append(", orderCount=").append(orderCount).append(", bestTimeSlot=").append(bestTimeSlot).append(")").toString();
    }
}
