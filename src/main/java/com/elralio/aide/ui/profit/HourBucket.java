/*
 * Immutable value grouping a slot label, a short label, an amount, an order count, an average fare
 * and a role. It does no arithmetic: callers compute every figure, and this class only carries,
 * compares, hashes and prints them. equals and hashCode cover the same six fields, so two buckets
 * built from equal inputs are interchangeable as map keys or list items.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class HourBucket {

    private final String shortLabel;

    private final String slotLabel;

    private final String role;

    private final double amount;

    private final double avgFare;

    private final int orderCount;

    /**
     * Parameter order differs from field declaration order: slotLabel comes before shortLabel, and
     * orderCount precedes avgFare. Nothing is null-checked here.
     */
    public HourBucket(String slotLabel, String shortLabel, double amount,
                      int orderCount, double avgFare, String role) {
        this.slotLabel = slotLabel;
        this.shortLabel = shortLabel;
        this.amount = amount;
        this.orderCount = orderCount;
        this.avgFare = avgFare;
        this.role = role;
    }

    public final double getAmount() {
        return amount;
    }

    public final double getAvgFare() {
        return avgFare;
    }

    public final int getOrderCount() {
        return orderCount;
    }

    public final String getRole() {
        return role;
    }

    public final String getShortLabel() {
        return shortLabel;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HourBucket)) {
            return false;
        }
        HourBucket other = (HourBucket) o;
        if (!Intrinsics.areEqual(slotLabel, other.slotLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(shortLabel, other.shortLabel)) {
            return false;
        }
        // Double.compare rather than == makes a NaN amount equal to itself and keeps 0.0 and -0.0
        // distinct.
        if (Double.compare(amount, other.amount) != 0) {
            return false;
        }
        if (orderCount != other.orderCount) {
            return false;
        }
        if (Double.compare(avgFare, other.avgFare) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(role, other.role)) {
            return false;
        }
        return true;
    }

    public final String getSlotLabel() {
        return slotLabel;
    }

    @Override
    public final int hashCode() {
        // slotLabel and role are dereferenced directly, so both must be non-null before a bucket
        // is hashed. The running value is threaded through the helpers in field order with
        // multiplier 31.
        int slotHash = slotLabel.hashCode() * 31;
        int shortHash = DedupHelpers.hashString(shortLabel, slotHash, 31);
        int amountHash = DedupHelpers.hashDouble(amount, shortHash, 31);
        int countHash = (amountHash + Integer.hashCode(orderCount)) * 31;
        int fareHash = DedupHelpers.hashDouble(avgFare, countHash, 31);
        return role.hashCode() + fareHash;
    }

    @Override
    public final String toString() {
        String slotLabel = this.slotLabel;
        String shortLabel = this.shortLabel;
        double amount = this.amount;
        int orderCount = this.orderCount;
        double avgFare = this.avgFare;
        String role = this.role;
        StringBuilder builder = DedupHelpers.startBuilder("HourBucket(slotLabel=", slotLabel, ", shortLabel=", shortLabel, ", amount=");
        builder.append(amount);
        builder.append(", orderCount=");
        builder.append(orderCount);
        DedupHelpers.appendDouble(builder, ", avgFare=", avgFare, ", role=");
        return builder.append(role).append(")").toString();
    }
}
