/*
 * Immutable snapshot splitting an amount into profit, fixed and energy parts, each held as a yuan
 * figure and an integer percentage. It also holds a loss flag, a break-even order count, the
 * current order count, two integer percentages for a marker and a fill, and a status text. The
 * constructor only stores what it is given: it derives nothing, clamps nothing and checks no
 * relation between fields, so keeping the figures, percentages and flag consistent is the caller's
 * job. equals and hashCode cover all twelve fields in constructor order, and toString prints them
 * in the same order.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class MoneySplit {

    /**
     * Stored as passed, with no range check; nothing here keeps this value or currentFillPct
     * between 0 and 100.
     */
    private final int breakEvenMarkerPct;

    /**
     * A double, while currentOrders is an int, so a fractional break-even count such as 12.5 can
     * sit beside a whole current count of 12.
     */
    private final double breakEvenOrders;

    private final int currentFillPct;

    private final int currentOrders;

    private final double energyYuan;

    private final int energyPct;

    private final double fixedYuan;

    private final int fixedPct;

    /**
     * Set by the caller independently of profitYuan; a negative profitYuan with isLoss false is
     * stored unchanged.
     */
    private final boolean isLoss;

    private final double profitYuan;

    /**
     * profitPct, fixedPct and energyPct are not forced to sum to 100 here.
     */
    private final int profitPct;

    /**
     * No null check, yet hashCode calls statusText.hashCode(), so a snapshot that will be hashed
     * needs a non-null status text.
     */
    private final String statusText;

    public MoneySplit(double profitYuan, double fixedYuan, double energyYuan, int profitPct, int fixedPct, int energyPct, boolean isLoss, double breakEvenOrders, int currentOrders, int breakEvenMarkerPct, int currentFillPct, String statusText) {
        this.profitYuan = profitYuan;
        this.fixedYuan = fixedYuan;
        this.energyYuan = energyYuan;
        this.profitPct = profitPct;
        this.fixedPct = fixedPct;
        this.energyPct = energyPct;
        this.isLoss = isLoss;
        this.breakEvenOrders = breakEvenOrders;
        this.currentOrders = currentOrders;
        this.breakEvenMarkerPct = breakEvenMarkerPct;
        this.currentFillPct = currentFillPct;
        this.statusText = statusText;
    }

    public final int getBreakEvenMarkerPct() {
        return breakEvenMarkerPct;
    }

    public final double getBreakEvenOrders() {
        return breakEvenOrders;
    }

    public final int getCurrentFillPct() {
        return currentFillPct;
    }

    public final int getCurrentOrders() {
        return currentOrders;
    }

    public final int getEnergyPct() {
        return energyPct;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoneySplit)) {
            return false;
        }
        MoneySplit other = (MoneySplit) o;
        // Every double is compared with Double.compare, so NaN fields count as equal and 0.0
        // differs from -0.0. The comparison stops at the first differing field.
        if (Double.compare(profitYuan, other.profitYuan) != 0) {
            return false;
        }
        if (Double.compare(fixedYuan, other.fixedYuan) != 0) {
            return false;
        }
        if (Double.compare(energyYuan, other.energyYuan) != 0) {
            return false;
        }
        if (profitPct != other.profitPct) {
            return false;
        }
        if (fixedPct != other.fixedPct) {
            return false;
        }
        if (energyPct != other.energyPct) {
            return false;
        }
        if (isLoss != other.isLoss) {
            return false;
        }
        if (Double.compare(breakEvenOrders, other.breakEvenOrders) != 0) {
            return false;
        }
        if (currentOrders != other.currentOrders) {
            return false;
        }
        if (breakEvenMarkerPct != other.breakEvenMarkerPct) {
            return false;
        }
        if (currentFillPct != other.currentFillPct) {
            return false;
        }
        if (!Intrinsics.areEqual(statusText, other.statusText)) {
            return false;
        }
        return true;
    }

    public final double getEnergyYuan() {
        return energyYuan;
    }

    public final int getFixedPct() {
        return fixedPct;
    }

    public final double getFixedYuan() {
        return fixedYuan;
    }

    @Override
    public final int hashCode() {
        int profitHash = Double.hashCode(profitYuan) * 31;
        int fixedHash = DedupHelpers.hashDouble(fixedYuan, profitHash, 31);
        int energyHash = DedupHelpers.hashDouble(energyYuan, fixedHash, 31);
        int profitPctHash = (energyHash + Integer.hashCode(profitPct)) * 31;
        int fixedPctHash = (profitPctHash + Integer.hashCode(fixedPct)) * 31;
        int energyPctHash = (fixedPctHash + Integer.hashCode(energyPct)) * 31;
        // The running value passes through every field in constructor order and ends with
        // statusText, so hashCode covers exactly the fields equals compares.
        int lossHash = DedupHelpers.hashBoolean(isLoss, energyPctHash, 31);
        int breakEvenHash = DedupHelpers.hashDouble(breakEvenOrders, lossHash, 31);
        int currentOrdersHash = (breakEvenHash + Integer.hashCode(currentOrders)) * 31;
        int markerHash = (currentOrdersHash + Integer.hashCode(breakEvenMarkerPct)) * 31;
        int fillHash = (markerHash + Integer.hashCode(currentFillPct)) * 31;
        return statusText.hashCode() + fillHash;
    }

    public final int getProfitPct() {
        return profitPct;
    }

    public final double getProfitYuan() {
        return profitYuan;
    }

    public final String getStatusText() {
        return statusText;
    }

    /**
     * Named isLoss rather than getIsLoss, following the boolean getter convention.
     */
    public final boolean isLoss() {
        return isLoss;
    }

    @Override
    public final String toString() {
        double profitYuan = this.profitYuan;
        double fixedYuan = this.fixedYuan;
        double energyYuan = this.energyYuan;
        int profitPct = this.profitPct;
        int fixedPct = this.fixedPct;
        int energyPct = this.energyPct;
        boolean isLoss = this.isLoss;
        double breakEvenOrders = this.breakEvenOrders;
        int currentOrders = this.currentOrders;
        int breakEvenMarkerPct = this.breakEvenMarkerPct;
        int currentFillPct = this.currentFillPct;
        String statusText = this.statusText;
        // Copies the fields into locals first, then appends name=value pairs in constructor order,
        // ending with statusText and a closing parenthesis.
        StringBuilder builder = DedupHelpers.startBuilderWithDouble("MoneySplit(profitYuan=", profitYuan, ", fixedYuan=");
        builder.append(fixedYuan);
        DedupHelpers.appendDouble(builder, ", energyYuan=", energyYuan, ", profitPct=");
        builder.append(profitPct).append(", fixedPct=").append(fixedPct).append(", energyPct=");
        return builder.append(energyPct).append(", isLoss=").append(isLoss).append(", breakEvenOrders=")
                .append(breakEvenOrders).append(", currentOrders=").append(currentOrders)
                .append(", breakEvenMarkerPct=").append(breakEvenMarkerPct).append(", currentFillPct=")
                .append(currentFillPct).append(", statusText=").append(statusText).append(")").toString();
    }
}
