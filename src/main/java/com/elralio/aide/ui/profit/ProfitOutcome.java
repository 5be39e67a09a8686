/*
 * Summarizes a profit calculation run: how many orders are still being calculated, how many have
 * mileage that could not be worked out, the total, and whether the network failed. toNotices turns
 * the two positive counts into user notices, and hasIncompleteOrders tells whether either count is
 * above zero.
 */
package com.elralio.aide.ui.profit;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class ProfitOutcome {

    private final int stillCalculating;

    private final boolean networkFailed;

    private final int unavailable;

    private final int total;

    /**
     * The parameter order differs from the field order, and networkFailed is the second argument.
     */
    public ProfitOutcome(int stillCalculating, boolean networkFailed, int unavailable, int total) {
        this.networkFailed = networkFailed;
        this.stillCalculating = stillCalculating;
        this.unavailable = unavailable;
        this.total = total;
    }

    /**
     * Each notice pairs a count phrase with its explanation, and with both counts at zero the list
     * is empty. For example, unavailable 2 and stillCalculating 1 give two pairs, with the
     * unavailable one first.
     */
    public final List<Pair<String, String>> toNotices() {
        List<Pair<String, String>> builder = new ArrayList<>();
        int i = this.unavailable;
        if (i > 0) {
            String countText = i + " 单里程算不出";
            builder.add(new Pair<>(countText, "（起终点定位不到），没算进运营里程，能耗可能偏低。"));
        }
        int i3 = this.stillCalculating;
        if (i3 > 0) {
            String countText2 = i3 + " 单里程还在算";
            builder.add(new Pair<>(countText2, "，先按已算出的显示，稍后刷新再看。"));
        }
        return builder;
    }

    public final boolean hasIncompleteOrders() {
        // Only the two counts above zero matter here; total and networkFailed play no part.
        return this.stillCalculating > 0 || this.unavailable > 0;
    }

    public final boolean isNetworkFailed() {
        return this.networkFailed;
    }

    public final int getStillCalculating() {
        return this.stillCalculating;
    }

    public final int getTotal() {
        return this.total;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfitOutcome)) {
            return false;
        }
        ProfitOutcome profitOutcome = (ProfitOutcome) obj;
        return this.networkFailed == profitOutcome.networkFailed && this.stillCalculating == profitOutcome.stillCalculating && this.unavailable == profitOutcome.unavailable && this.total == profitOutcome.total;
    }

    public final int getUnavailable() {
        return this.unavailable;
    }

    public final int hashCode() {
        // Combines networkFailed, stillCalculating and unavailable with factor 31, then adds
        // total's hash.
        return Integer.hashCode(this.total) + (((Boolean.hashCode(this.networkFailed) * 31 + Integer.hashCode(this.stillCalculating)) * 31) + Integer.hashCode(this.unavailable)) * 31;
    }

    public final String toString() {
        return "Outcome(networkFailed=" + this.networkFailed + ", stillCalculating=" + this.stillCalculating + ", unavailable=" + this.unavailable + ", total=" + this.total + ")";
    }
}
