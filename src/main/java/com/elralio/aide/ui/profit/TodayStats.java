/*
 * Value type holding a total, an order count and an average rate. It is compared and hashed field
 * by field, using Double.compare for the two doubles, and printed with all three fields.
 */
package com.elralio.aide.ui.profit;


public final class TodayStats {

    private final int orderCount;

    private final double avgHourlyRate;

    private final double totalActual;

    /**
     * The only constructor sets all three fields to zero, and no setters or getters exist. Every
     * instance therefore equals every other and shares one hash code.
     */
    public TodayStats() {
        this.totalActual = 0.0d;
        this.orderCount = 0;
        this.avgHourlyRate = 0.0d;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TodayStats)) {
            return false;
        }
        TodayStats other = (TodayStats) o;
        if (Double.compare(totalActual, other.totalActual) != 0) {
            return false;
        }
        if (orderCount != other.orderCount) {
            return false;
        }
        return Double.compare(avgHourlyRate, other.avgHourlyRate) == 0;
    }

    @Override
    public final int hashCode() {
        int totalHash = Double.hashCode(totalActual) * 31;
        int countHash = (totalHash + Integer.hashCode(orderCount)) * 31;
        return Double.hashCode(avgHourlyRate) + countHash;
    }

    @Override
    public final String toString() {
        return "TodayStats(totalActual=" + totalActual + ", orderCount=" + orderCount + ", avgHourlyRate="
                + avgHourlyRate + ")";
    }
}
