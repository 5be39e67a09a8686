/*
 * Immutable summary of one aggregation pass: orders split into paid, pending and cancelled lists,
 * the fragments left unmatched, a commission anomaly flag and list, and fragment counts with a
 * match rate. Callers build it through one of three constructors. The five-argument one goes
 * through the bitmask constructor into the twelve-argument one, which does the null checks and
 * stores every field. allOrders is the only value derived here. withOcrUnmatchedFragmentCount
 * produces a copy with just that count replaced, since the two shorter constructors leave it at 0.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AggregationResult {
    private final List<Order> cancelledOrders;
    private final List<Order> commissionAnomalyOrders;
    private final int invalidMatchCount;
    private final boolean isAnomaly;
    /**
     * Stored as passed; nothing here derives it from matchedFragmentCount and totalFragmentCount,
     * so it need not equal their ratio.
     */
    private final int matchedFragmentCount;
    private final double matchRate;
    /**
     * Set only through the twelve-argument constructor, which withOcrUnmatchedFragmentCount also
     * uses; the other two constructors leave it at 0.
     */
    private final int ocrUnmatchedFragmentCount;

    private final List<Order> paidOrders;
    private final List<Order> pendingOrders;
    private final int totalFragmentCount;
    private final List<UnmatchedFragment> unmatchedFragments;
    /**
     * Passed in separately and never checked against unmatchedFragments.size() in this class, so
     * the two can disagree.
     */
    private final int unmatchedFragmentCount;

    /**
     * Paid, pending and cancelled orders with their unmatched fragments; every count, the rate and
     * the anomaly flag take their default (false, no commission anomalies, 0, 0.0).
     */
    public AggregationResult(List<Order> paidOrders, List<Order> pendingOrders, List<Order> cancelledOrders, int unmatchedFragmentCount, List<UnmatchedFragment> unmatchedFragments) {
        // Passing a new ArrayList makes Java pick the bitmask constructor over the one taking
        // List, with i4 = 0, so every value goes through as given: isAnomaly false, all counts 0,
        // matchRate 0.0, and commissionAnomalyOrders a fresh mutable ArrayList rather than
        // Collections.emptyList().
        this(paidOrders, pendingOrders, cancelledOrders, unmatchedFragmentCount, unmatchedFragments, false, new ArrayList<Order>(), 0, 0, 0.0d, 0, 0);
    }

    // Bits of i4 mark the trailing arguments that take their default value; ocrUnmatchedFragmentCount is always 0.
    public AggregationResult(List<Order> paidOrders, List<Order> pendingOrders, List<Order> cancelledOrders, int unmatchedFragmentCount, List<UnmatchedFragment> unmatchedFragments, boolean z, ArrayList<Order> commissionAnomalyOrders, int i, int i2, double d, int i3, int i4) {
        // Only bits 32 to 1024 of i4 are read, so the first five arguments are always used as
        // passed. For example, i4 = 96 (32 | 64) gives isAnomaly false and commissionAnomalyOrders
        // as an empty list. The counts and the rate still come from i, i2, d and i3.
        this(paidOrders, pendingOrders, cancelledOrders, unmatchedFragmentCount, unmatchedFragments, (i4 & 32) != 0 ? false : z, (i4 & 64) != 0 ? java.util.Collections.<Order>emptyList() : (List<Order>) commissionAnomalyOrders, (i4 & 128) != 0 ? 0 : i, (i4 & 256) != 0 ? 0 : i2, (i4 & 512) != 0 ? 0.0d : d, (i4 & 1024) != 0 ? 0 : i3, 0);
    }

    /**
     * Checks the five lists for null in parameter order and throws on the first null one. The ints
     * and the double are stored unchecked. Lists are kept by reference, so later changes to a
     * passed list show up in this result.
     */
    public AggregationResult(List<Order> paidOrders, List<Order> pendingOrders, List<Order> cancelledOrders, int unmatchedFragmentCount, List<UnmatchedFragment> unmatchedFragments, boolean isAnomaly, List<Order> commissionAnomalyOrders, int totalFragmentCount, int matchedFragmentCount, double matchRate, int invalidMatchCount, int ocrUnmatchedFragmentCount) {
        Intrinsics.checkNotNullParameter(paidOrders, "paidOrders");
        Intrinsics.checkNotNullParameter(pendingOrders, "pendingOrders");
        Intrinsics.checkNotNullParameter(cancelledOrders, "cancelledOrders");
        Intrinsics.checkNotNullParameter(unmatchedFragments, "unmatchedFragments");
        Intrinsics.checkNotNullParameter(commissionAnomalyOrders, "commissionAnomalyOrders");
        this.paidOrders = paidOrders;
        this.pendingOrders = pendingOrders;
        this.cancelledOrders = cancelledOrders;
        this.unmatchedFragmentCount = unmatchedFragmentCount;
        this.unmatchedFragments = unmatchedFragments;
        this.isAnomaly = isAnomaly;
        this.commissionAnomalyOrders = commissionAnomalyOrders;
        this.totalFragmentCount = totalFragmentCount;
        this.matchedFragmentCount = matchedFragmentCount;
        this.matchRate = matchRate;
        this.invalidMatchCount = invalidMatchCount;
        this.ocrUnmatchedFragmentCount = ocrUnmatchedFragmentCount;
    }

    /**
     * Returns a new result with every field taken from aggregationResult except
     * ocrUnmatchedFragmentCount; the source is left unchanged, and both share the same list
     * objects. For example, a result with count 0 copied with 3 differs from its source only in
     * that count, so equals between them is false. A null aggregationResult throws
     * NullPointerException on the first field read.
     */
    public static AggregationResult withOcrUnmatchedFragmentCount(AggregationResult aggregationResult, int ocrUnmatchedFragmentCount) {
        List<Order> paidOrders = aggregationResult.paidOrders;
        List<Order> pendingOrders = aggregationResult.pendingOrders;
        List<Order> cancelledOrders = aggregationResult.cancelledOrders;
        int unmatchedFragmentCount = aggregationResult.unmatchedFragmentCount;
        List<UnmatchedFragment> unmatchedFragments = aggregationResult.unmatchedFragments;
        boolean isAnomaly = aggregationResult.isAnomaly;
        List<Order> commissionAnomalyOrders = aggregationResult.commissionAnomalyOrders;
        int totalFragmentCount = aggregationResult.totalFragmentCount;
        int matchedFragmentCount = aggregationResult.matchedFragmentCount;
        double matchRate = aggregationResult.matchRate;
        int invalidMatchCount = aggregationResult.invalidMatchCount;
        Intrinsics.checkNotNullParameter(paidOrders, "paidOrders");
        Intrinsics.checkNotNullParameter(pendingOrders, "pendingOrders");
        Intrinsics.checkNotNullParameter(cancelledOrders, "cancelledOrders");
        Intrinsics.checkNotNullParameter(unmatchedFragments, "unmatchedFragments");
        Intrinsics.checkNotNullParameter(commissionAnomalyOrders, "commissionAnomalyOrders");
        return new AggregationResult(paidOrders, pendingOrders, cancelledOrders, unmatchedFragmentCount, unmatchedFragments, isAnomaly, commissionAnomalyOrders, totalFragmentCount, matchedFragmentCount, matchRate, invalidMatchCount, ocrUnmatchedFragmentCount);
    }

    /**
     * Builds a fresh list on each call: paid orders first, then pending, then cancelled, each in
     * its own list order. With 2 paid, 1 pending and 0 cancelled orders it returns 3 elements,
     * with the paid ones at index 0 and 1. Changing the returned list leaves the three stored
     * lists as they are, but the Order objects are the same ones.
     */
    public final ArrayList<Order> allOrders() {
        List<Order> paidOrders = this.paidOrders;
        ArrayList<Order> list = new ArrayList<>(paidOrders);
        list.addAll(this.pendingOrders);
        list.addAll(this.cancelledOrders);
        return list;
    }

    /**
     * These getters return the stored lists themselves, not copies.
     */
    public final List<Order> getCancelledOrders() {
        return this.cancelledOrders;
    }

    public final int getOcrUnmatchedFragmentCount() {
        return this.ocrUnmatchedFragmentCount;
    }

    public final List<Order> getPaidOrders() {
        return this.paidOrders;
    }

    /**
     * Equal only when all twelve fields match. Lists are compared element by element with
     * List.equals, so the same orders in a different order make two results unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AggregationResult)) {
            return false;
        }
        AggregationResult aggregationResult = (AggregationResult) other;
        if (!Intrinsics.areEqual(this.paidOrders, aggregationResult.paidOrders)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingOrders, aggregationResult.pendingOrders)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelledOrders, aggregationResult.cancelledOrders)) {
            return false;
        }
        if (this.unmatchedFragmentCount != aggregationResult.unmatchedFragmentCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unmatchedFragments, aggregationResult.unmatchedFragments)) {
            return false;
        }
        if (this.isAnomaly != aggregationResult.isAnomaly) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commissionAnomalyOrders, aggregationResult.commissionAnomalyOrders)) {
            return false;
        }
        if (this.totalFragmentCount != aggregationResult.totalFragmentCount) {
            return false;
        }
        if (this.matchedFragmentCount != aggregationResult.matchedFragmentCount) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the Double.hashCode used in hashCode.
        if (Double.compare(this.matchRate, aggregationResult.matchRate) != 0) {
            return false;
        }
        if (this.invalidMatchCount != aggregationResult.invalidMatchCount) {
            return false;
        }
        return this.ocrUnmatchedFragmentCount == aggregationResult.ocrUnmatchedFragmentCount;
    }

    public final List<Order> getPendingOrders() {
        return this.pendingOrders;
    }

    public final int getTotalFragmentCount() {
        return this.totalFragmentCount;
    }

    public final int getUnmatchedFragmentCount() {
        return this.unmatchedFragmentCount;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 after each; overflow wraps
     * as Java int arithmetic does.
     */
    @Override
    public final int hashCode() {
        int result = this.paidOrders.hashCode() * 31;
        result = (result + this.pendingOrders.hashCode()) * 31;
        result = (result + this.cancelledOrders.hashCode()) * 31;
        result = (result + Integer.hashCode(this.unmatchedFragmentCount)) * 31;
        result = (result + this.unmatchedFragments.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.isAnomaly)) * 31;
        result = (result + this.commissionAnomalyOrders.hashCode()) * 31;
        result = (result + Integer.hashCode(this.totalFragmentCount)) * 31;
        result = (result + Integer.hashCode(this.matchedFragmentCount)) * 31;
        result = (result + Double.hashCode(this.matchRate)) * 31;
        result = (result + Integer.hashCode(this.invalidMatchCount)) * 31;
        return Integer.hashCode(this.ocrUnmatchedFragmentCount) + result;
    }

    public final List<UnmatchedFragment> getUnmatchedFragments() {
        return this.unmatchedFragments;
    }

    public final boolean isAnomaly() {
        return this.isAnomaly;
    }

    /**
     * Prints every field, including the full order and fragment lists, so the text grows with the
     * number of orders.
     */
    @Override
    public final String toString() {
        return "AggregationResult(paidOrders=" + this.paidOrders + ", pendingOrders=" + this.pendingOrders + ", cancelledOrders="
                + this.cancelledOrders + ", unmatchedFragmentCount=" + this.unmatchedFragmentCount + ", unmatchedFragments="
                + this.unmatchedFragments + ", isAnomaly=" + this.isAnomaly + ", commissionAnomalyOrders="
                + this.commissionAnomalyOrders + ", totalFragmentCount=" + this.totalFragmentCount + ", matchedFragmentCount="
                + this.matchedFragmentCount + ", matchRate=" + this.matchRate + ", invalidMatchCount=" + this.invalidMatchCount
                + ", ocrUnmatchedFragmentCount=" + this.ocrUnmatchedFragmentCount + ")";
    }
}
