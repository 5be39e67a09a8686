/*
 * Immutable per-platform commission figures: order count, amount and commission totals, and
 * average commission and hourly rates. It is the value type of CommissionReport's platform map and
 * ranking list, and only avgCommissionRate has a getter.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;

public final class PlatformCommissionStat {
    private final double avgCommissionRate;
    private final double avgHourlyRate;
    private final int orderCount;
    private final Platform platform;
    private final double totalAmount;
    private final double totalCommission;

    /**
     * Arguments are stored as given, with no null or range checks; a zero orderCount is accepted.
     */
    public PlatformCommissionStat(Platform platform, int orderCount, double totalAmount, double totalCommission, double avgCommissionRate, double avgHourlyRate) {
        this.platform = platform;
        this.orderCount = orderCount;
        this.totalAmount = totalAmount;
        this.totalCommission = totalCommission;
        this.avgCommissionRate = avgCommissionRate;
        this.avgHourlyRate = avgHourlyRate;
    }

    public final double getAvgCommissionRate() {
        return this.avgCommissionRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformCommissionStat)) {
            return false;
        }
        PlatformCommissionStat platformCommissionStat = (PlatformCommissionStat) obj;
        // platform is compared with != by reference, so two stats match only when they hold the
        // same Platform instance. The four doubles use Double.compare, which makes NaN equal to
        // NaN.
        if (this.platform != platformCommissionStat.platform || this.orderCount != platformCommissionStat.orderCount || Double.compare(this.totalAmount, platformCommissionStat.totalAmount) != 0 || Double.compare(this.totalCommission, platformCommissionStat.totalCommission) != 0 || Double.compare(this.avgCommissionRate, platformCommissionStat.avgCommissionRate) != 0 || Double.compare(this.avgHourlyRate, platformCommissionStat.avgHourlyRate) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // platform is dereferenced, so a stat built with a null platform throws
        // NullPointerException here. The other five fields fold in with multiplier 31, in the same
        // order equals uses.
        int result = this.platform.hashCode();
        result = (result * 31) + Integer.hashCode(this.orderCount);
        result = (result * 31) + Double.hashCode(this.totalAmount);
        result = (result * 31) + Double.hashCode(this.totalCommission);
        result = (result * 31) + Double.hashCode(this.avgCommissionRate);
        result = (result * 31) + Double.hashCode(this.avgHourlyRate);
        return result;
    }

    @Override
    public final String toString() {
        return "PlatformCommissionStat(platform=" + this.platform + ", orderCount=" + this.orderCount + ", totalAmount=" + this.totalAmount + ", totalCommission=" + this.totalCommission + ", avgCommissionRate=" + this.avgCommissionRate + ", avgHourlyRate=" + this.avgHourlyRate + ")";
    }
}
