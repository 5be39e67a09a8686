/*
 * Carries the outcome of one duplicate check: whether a match was found, whether the matched
 * orders disagree on status, the route similarity, and the matched order's ID.
 * OrderDedupEngine.findDuplicate builds one result per comparison and returns the first result
 * with isDuplicate set.
 */
package dedup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 查重结果。
 */
public final class DedupResult {
    private final boolean isDuplicate;
    private final boolean isStateConflict;
    private final float similarityScore;
    private final String matchedOrderId;

    /**
     * Builds a non-match with both flags false and no matched ID, keeping only the score.
     */
    public DedupResult(float similarityScore) {
        this(false, false, similarityScore, (String)null);
    }

    public DedupResult(boolean isDuplicate, boolean isStateConflict, float similarityScore, String matchedOrderId) {
        this.isDuplicate = isDuplicate;
        this.isStateConflict = isStateConflict;
        this.similarityScore = similarityScore;
        this.matchedOrderId = matchedOrderId;
    }

    public final boolean isDuplicate() {
        return this.isDuplicate;
    }

    public final boolean isStateConflict() {
        return this.isStateConflict;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DedupResult)) {
            return false;
        } else {
            DedupResult that = (DedupResult)other;
            if (this.isDuplicate != that.isDuplicate) {
                return false;
            } else if (this.isStateConflict != that.isStateConflict) {
                return false;
            } else if (Float.compare(this.similarityScore, that.similarityScore) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.matchedOrderId, that.matchedOrderId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Chains (hash + next) * 31 over the fields in declaration order; a null matchedOrderId
        // adds 0 at the end.
        int result = Boolean.hashCode(this.isDuplicate) * 31;
        int conflictHash = DedupHelpers.hashBooleanMix(this.isStateConflict, result, 31);
        result = (Float.hashCode(this.similarityScore) + conflictHash) * 31;
        String orderId = this.matchedOrderId;
        int orderIdHash;
        if (orderId == null) {
            orderIdHash = 0;
        } else {
            orderIdHash = orderId.hashCode();
        }

        return result + orderIdHash;
    }

    @Override
    public String toString() {
        // similarityScore and matchedOrderId have no getters, so this string and equals are the
        // only places those two fields are read.
        return "DedupResult(isDuplicate=" + this.isDuplicate + ", isStateConflict=" + this.isStateConflict + ", similarityScore=" + this.similarityScore + ", matchedOrderId=" + this.matchedOrderId + ")";
    }
}
