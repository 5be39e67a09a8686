/*
 * Immutable value holding two peak-hour results: the hour label with the most orders and that
 * order count, and the hour label with the highest revenue and that amount. All four values are
 * set once in the constructor and are only read afterwards through getters. equals, hashCode and
 * toString each cover all four fields, so two instances built from the same values compare equal
 * and hash alike.
 */
package com.elralio.aide.service.profit;

import java.util.Objects;

/**
 * 高峰时段统计：单量最多的时段（及单数）与收入最高的时段（及金额）。
 */
public final class PeakHourStats {
    private final String maxEfficiencyHour;
    private final int maxEfficiencyHourCount;
    private final String maxRevenueHour;
    private final double maxRevenueHourAmount;

    /**
     * Parameter order differs from field order because the revenue amount comes before the revenue
     * hour, so callers pass (hour, count, amount, hour).
     */
    public PeakHourStats(String maxEfficiencyHour,
                         int maxEfficiencyHourCount,
                         double maxRevenueHourAmount,
                         String maxRevenueHour) {
        this.maxEfficiencyHour = maxEfficiencyHour;
        this.maxEfficiencyHourCount = maxEfficiencyHourCount;
        this.maxRevenueHour = maxRevenueHour;
        this.maxRevenueHourAmount = maxRevenueHourAmount;
    }

    public String getMaxEfficiencyHour() {
        return this.maxEfficiencyHour;
    }

    public int getMaxEfficiencyHourCount() {
        return this.maxEfficiencyHourCount;
    }

    public String getMaxRevenueHour() {
        return this.maxRevenueHour;
    }

    public double getMaxRevenueHourAmount() {
        return this.maxRevenueHourAmount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PeakHourStats)) return false;
        PeakHourStats that = (PeakHourStats) other;
        if (!Objects.equals(maxEfficiencyHour, that.maxEfficiencyHour)) return false;
        if (maxEfficiencyHourCount != that.maxEfficiencyHourCount) return false;
        if (!Objects.equals(maxRevenueHour, that.maxRevenueHour)) return false;
        // Double.compare treats NaN as equal to NaN but 0.0 as unequal to -0.0, which matches
        // Double.hashCode below.
        if (Double.compare(maxRevenueHourAmount, that.maxRevenueHourAmount) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Both hour strings must be non-null here, since hashCode is called on them directly.
        int result = maxEfficiencyHour.hashCode();
        result = result * 31 + Integer.hashCode(maxEfficiencyHourCount);
        result = result * 31 + maxRevenueHour.hashCode();
        result = result * 31 + Double.hashCode(maxRevenueHourAmount);
        return result;
    }

    @Override
    public final String toString() {
        return "HourStat4(maxEfficiencyHour=" + maxEfficiencyHour
                + ", maxEfficiencyHourCount=" + maxEfficiencyHourCount
                + ", maxRevenueHour=" + maxRevenueHour
                + ", maxRevenueHourAmount=" + maxRevenueHourAmount + ")";
    }

}
