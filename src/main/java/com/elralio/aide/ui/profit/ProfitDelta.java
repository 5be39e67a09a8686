/*
 * Pairs a figure for today with an average and also stores a ratio and a TrendDirection. The
 * caller supplies all four values and nothing is computed here. Equality, hashing and toString
 * cover all four fields.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ProfitDelta {

    private final double today;

    /**
     * Has no getter, so it is read only by equals, hashCode and toString.
     */
    private final double avg;

    private final double ratio;

    private final TrendDirection trend;

    public ProfitDelta(double d, double d2, double d3, TrendDirection trendDirection) {
        // Only trend is checked for null; the doubles are stored as given, with no range check.
        Intrinsics.checkNotNullParameter(trendDirection, "trend");
        this.today = d;
        this.avg = d2;
        this.ratio = d3;
        this.trend = trendDirection;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final double getToday() {
        return this.today;
    }

    public final TrendDirection getTrend() {
        return this.trend;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfitDelta)) {
            return false;
        }
        ProfitDelta profitDelta = (ProfitDelta) obj;
        // Double.compare makes NaN equal to itself and separates 0.0 from -0.0, so equals agrees
        // with the Double-based hash.
        return Double.compare(this.today, profitDelta.today) == 0 && Double.compare(this.avg, profitDelta.avg) == 0 && Double.compare(this.ratio, profitDelta.ratio) == 0 && this.trend == profitDelta.trend;
    }

    public final int hashCode() {
        // Chains the hashes of today, then avg, then ratio, and adds the trend's hash last.
        return this.trend.hashCode() + DedupHelpers.hashDoubleMix(this.ratio, DedupHelpers.hashDoubleMix(this.avg, Double.hashCode(this.today) * 31, 31), 31);
    }

    public final String toString() {
        double d = this.today;
        double d2 = this.avg;
        double d3 = this.ratio;
        TrendDirection trendDirection = this.trend;
        StringBuilder sbDoubleBuilder = DedupHelpers.doubleBuilder("Delta(today=", d, ", avg=");
        sbDoubleBuilder.append(d2);
        DedupHelpers.appendDouble(sbDoubleBuilder, ", ratio=", d3, ", trend=");
        sbDoubleBuilder.append(trendDirection);
        sbDoubleBuilder.append(")");
        return sbDoubleBuilder.toString();
    }
}
