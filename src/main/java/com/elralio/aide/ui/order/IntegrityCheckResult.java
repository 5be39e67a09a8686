/*
 * Immutable result of an order integrity check. It carries an overall issue flag, a full dialog
 * text, a short bubble text, and per-category flags, counts and detail lists. Only seven fields
 * have getters; the rest are reachable only through toString, equals and hashCode. Equality and
 * hashing cover all fourteen fields, so two results match only when every flag, count, text and
 * list is equal.
 */
package com.elralio.aide.ui.order;

import java.util.List;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Integrity check result:
 * - missingListPage: list pages are missing
 * - hasIncomplete: some orders are incomplete
 * - hasUnmatchedFragments: some list screenshots are unmatched
 */
public final class IntegrityCheckResult {
    /**
     * Stored as given; nothing here derives it from the other flags or counts.
     */
    private final boolean hasIssues;
    private final String dialogMessage;   // Full dialog text
    private final String bubbleMessage;   // Inline bubble text (concise)
    private final boolean missingListPage;             // Missing list pages
    private final boolean hasIncomplete;               // Incomplete orders
    private final int incompleteCount;                 // Incomplete order count
    private final boolean hasUnmatchedFragments;       // Unmatched fragments
    private final int unmatchedFragmentCount;          // Unmatched fragment count
    private final List<IncompleteOrderDetail> incompleteDetails; // Each incomplete order detail
    private final int wrongScreenshotCount;            // Wrong screenshot type count
    private final int blurredCount;                    // Blurry image count
    private final int duplicateMd5Count;               // Duplicate MD5 frame count
    private final int duplicatePhashCount;             // Duplicate pHash frame count
    private final List<CrossDateOrderInfo> crossDateOrders; // Cross-date list match orders

  /**
   * Parameters follow field declaration order. The two lists are stored as passed, with no copy,
   * so later changes to them by the caller show up here and in equals and hashCode.
   */
  public IntegrityCheckResult(boolean hasIssues, String dialogMessage, String bubbleMessage,
        boolean missingListPage, boolean hasIncomplete, int incompleteCount,
        boolean hasUnmatchedFragments, int unmatchedFragmentCount,
        List<IncompleteOrderDetail> incompleteDetails,
        int wrongScreenshotCount, int blurredCount,
        int duplicateMd5Count, int duplicatePhashCount,
        List<CrossDateOrderInfo> crossDateOrders) {
        // Each check throws at once, naming the parameter, when its argument is null, and this
        // happens before any field is assigned. bubbleMessage has no check, so it may be null.
        Intrinsics.checkNotNullParameter(dialogMessage, "dialogMessage");
        Intrinsics.checkNotNullParameter(incompleteDetails, "incompleteDetails");
        Intrinsics.checkNotNullParameter(crossDateOrders, "crossDateOrders");
        this.hasIssues = hasIssues;
        this.dialogMessage = dialogMessage;
        this.bubbleMessage = bubbleMessage;
        this.missingListPage = missingListPage;
        this.hasIncomplete = hasIncomplete;
        this.incompleteCount = incompleteCount;
        this.hasUnmatchedFragments = hasUnmatchedFragments;
        this.unmatchedFragmentCount = unmatchedFragmentCount;
        this.incompleteDetails = incompleteDetails;
        this.wrongScreenshotCount = wrongScreenshotCount;
        this.blurredCount = blurredCount;
        this.duplicateMd5Count = duplicateMd5Count;
        this.duplicatePhashCount = duplicatePhashCount;
        this.crossDateOrders = crossDateOrders;
    }

    /**
     * Getters exist for hasIssues, missingListPage, the incomplete, unmatched and wrong-screenshot
     * counts, bubbleMessage and crossDateOrders. dialogMessage, hasIncomplete,
     * hasUnmatchedFragments, incompleteDetails, blurredCount and the duplicate counts have no
     * accessor.
     */
    public final boolean getHasIssues() {
        return this.hasIssues;
    }

    public final boolean getMissingListPage() {
        return this.missingListPage;
    }

    public final int getIncompleteCount() {
        return this.incompleteCount;
    }

    public final int getUnmatchedFragmentCount() {
        return this.unmatchedFragmentCount;
    }

    public final int getWrongScreenshotCount() {
        return this.wrongScreenshotCount;
    }

    /**
     * May return null, since the constructor does not check this argument.
     */
    public final String getBubbleMessage() {
        return this.bubbleMessage;
    }

    public final List<CrossDateOrderInfo> getCrossDateOrders() {
        return this.crossDateOrders;
    }

    /**
     * Prints every field in declaration order. The lists print through their own toString, and a
     * null bubbleMessage prints as null.
     */
    public final String toString() {
        boolean hasIssues = this.hasIssues;
        String dialogMessage = this.dialogMessage;
        String bubbleMessage = this.bubbleMessage;
        boolean missingListPage = this.missingListPage;
        boolean hasIncomplete = this.hasIncomplete;
        int incompleteCount = this.incompleteCount;
        boolean hasUnmatchedFragments = this.hasUnmatchedFragments;
        int unmatchedFragmentCount = this.unmatchedFragmentCount;
        List<IncompleteOrderDetail> incompleteDetails = this.incompleteDetails;
        int wrongScreenshotCount = this.wrongScreenshotCount;
        int blurredCount = this.blurredCount;
        int duplicateMd5Count = this.duplicateMd5Count;
        int duplicatePhashCount = this.duplicatePhashCount;
        List<CrossDateOrderInfo> crossDateOrders = this.crossDateOrders;
        StringBuilder sb = new StringBuilder();
        sb.append("IntegrityCheckResult(hasIssues=");
        sb.append(hasIssues);
        sb.append(", dialogMessage=");
        sb.append(dialogMessage);
        sb.append(", bubbleMessage=");
        sb.append(bubbleMessage);
        sb.append(", missingListPage=");
        sb.append(missingListPage);
        sb.append(", hasIncomplete=");
        sb.append(hasIncomplete);
        sb.append(", incompleteCount=");
        sb.append(incompleteCount);
        sb.append(", hasUnmatchedFragments=");
        sb.append(hasUnmatchedFragments);
        sb.append(", unmatchedFragmentCount=");
        sb.append(unmatchedFragmentCount);
        sb.append(", incompleteDetails=");
        sb.append(incompleteDetails);
        sb.append(", wrongScreenshotCount=");
        sb.append(wrongScreenshotCount);
        sb.append(", blurredCount=");
        // The blurred and duplicate counts are appended in one chain, still in declaration order.
        sb.append(blurredCount).append(", duplicateMd5Count=").append(duplicateMd5Count).append(", duplicatePhashCount=");
        sb.append(duplicatePhashCount);
        sb.append(", crossDateOrders=");
        sb.append(crossDateOrders);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds the fields in declaration order. It starts with the hash of hasIssues times 31; for
     * each following field it adds that field's hash and multiplies by 31; the hash of
     * crossDateOrders is added last with no multiply. Every field used here is also compared in
     * equals, so equal results give equal hashes.
     */
    public final int hashCode() {
        return this.crossDateOrders.hashCode() + hashIntMix(this.duplicatePhashCount, hashIntMix(this.duplicateMd5Count, hashIntMix(this.blurredCount, hashIntMix(this.wrongScreenshotCount, DedupHelpers.hashListMix(this.incompleteDetails, hashIntMix(this.unmatchedFragmentCount, DedupHelpers.hashBooleanMix(this.hasUnmatchedFragments, hashIntMix(this.incompleteCount, DedupHelpers.hashBooleanMix(this.hasIncomplete, DedupHelpers.hashBooleanMix(this.missingListPage, DedupHelpers.hashStringMix(this.bubbleMessage, DedupHelpers.hashStringMix(this.dialogMessage, Boolean.hashCode(this.hasIssues) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * Compares the fourteen fields in declaration order and returns false at the first difference.
     * Strings and lists go through a null-aware equality, so two null bubble messages count as
     * equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntegrityCheckResult)) {
            return false;
        }
        IntegrityCheckResult integrityCheckResult = (IntegrityCheckResult) obj;
        if (this.hasIssues != integrityCheckResult.hasIssues) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dialogMessage, integrityCheckResult.dialogMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bubbleMessage, integrityCheckResult.bubbleMessage)) {
            return false;
        }
        if (this.missingListPage != integrityCheckResult.missingListPage) {
            return false;
        }
        if (this.hasIncomplete != integrityCheckResult.hasIncomplete) {
            return false;
        }
        if (this.incompleteCount != integrityCheckResult.incompleteCount) {
            return false;
        }
        if (this.hasUnmatchedFragments != integrityCheckResult.hasUnmatchedFragments) {
            return false;
        }
        if (this.unmatchedFragmentCount != integrityCheckResult.unmatchedFragmentCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.incompleteDetails, integrityCheckResult.incompleteDetails)) {
            return false;
        }
        if (this.wrongScreenshotCount != integrityCheckResult.wrongScreenshotCount) {
            return false;
        }
        if (this.blurredCount != integrityCheckResult.blurredCount) {
            return false;
        }
        if (this.duplicateMd5Count != integrityCheckResult.duplicateMd5Count) {
            return false;
        }
        if (this.duplicatePhashCount != integrityCheckResult.duplicatePhashCount) {
            return false;
        }
        // Once every other field matches, the cross-date list alone decides the result.
        return Intrinsics.areEqual(this.crossDateOrders, integrityCheckResult.crossDateOrders);
    }

    /** Adds the int's hash to the running hash, then multiplies, like the other mix helpers. */
    private static int hashIntMix(int value, int hash, int multiplier) {
        // Integer.hashCode returns the value itself, so hashIntMix(3, 10, 31) gives (3 + 10) * 31
        // = 403; int overflow wraps, as usual for hashes.
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
