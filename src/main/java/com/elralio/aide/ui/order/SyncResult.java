/*
 * Immutable result of an order sync: a success flag, an incomplete-rejection flag and message, an
 * error message, a queued batch id and two server-side counts. One constructor takes every value
 * plus a bit mask that swaps chosen arguments for defaults. equals, hashCode and toString all use
 * the seven fields, and errorMessage has no getter, so it is visible only through equality and
 * toString.
 */
package com.elralio.aide.ui.order;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SyncResult {
    private final String errorMessage;
    private final String incompleteRejectionMessage;
    private final boolean isIncompleteRejection;
    private final String queuedBatchId;
    private final int serverIncompleteCount;
    private final int serverNotStoredCount;
    private final boolean success;

    public final String getIncompleteRejectionMessage() {
        return this.incompleteRejectionMessage;
    }

    public final String getQueuedBatchId() {
        return this.queuedBatchId;
    }

    public final int getServerIncompleteCount() {
        return this.serverIncompleteCount;
    }

    public final int getServerNotStoredCount() {
        return this.serverNotStoredCount;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    /**
     * Each set bit of {@code defaultsMask} replaces the matching argument with its default value.
     */
    public SyncResult(boolean success, boolean isIncompleteRejection, String incompleteRejectionMessage, String errorMessage, String queuedBatchId, int serverIncompleteCount, int serverNotStoredCount, int defaultsMask) {
        // success is always taken as passed, so the mask's lowest bit has no effect; bits 2, 4, 8,
        // 16, 32 and 64 reset isIncompleteRejection to false, the three strings to null and the
        // two counts to 0.
        this.success = success;
        // Example: mask 20 (4 + 16) nulls incompleteRejectionMessage and queuedBatchId and keeps
        // every other argument as passed.
        this.isIncompleteRejection = (defaultsMask & 2) != 0 ? false : isIncompleteRejection;
        this.incompleteRejectionMessage = (defaultsMask & 4) != 0 ? null : incompleteRejectionMessage;
        this.errorMessage = (defaultsMask & 8) != 0 ? null : errorMessage;
        this.queuedBatchId = (defaultsMask & 16) != 0 ? null : queuedBatchId;
        this.serverIncompleteCount = (defaultsMask & 32) != 0 ? 0 : serverIncompleteCount;
        this.serverNotStoredCount = (defaultsMask & 64) != 0 ? 0 : serverNotStoredCount;
    }

    public final boolean isIncompleteRejection() {
        return this.isIncompleteRejection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncResult)) {
            return false;
        }
        SyncResult syncResult = (SyncResult) obj;
        return this.success == syncResult.success && this.isIncompleteRejection == syncResult.isIncompleteRejection && Intrinsics.areEqual(this.incompleteRejectionMessage, syncResult.incompleteRejectionMessage) && Intrinsics.areEqual(this.errorMessage, syncResult.errorMessage) && Intrinsics.areEqual(this.queuedBatchId, syncResult.queuedBatchId) && this.serverIncompleteCount == syncResult.serverIncompleteCount && this.serverNotStoredCount == syncResult.serverNotStoredCount;
    }

    @Override
    public final int hashCode() {
        // Starts from success's hash times 31, then adds each later field in declaration order and
        // multiplies by 31 again, with isIncompleteRejection folded in through
        // DedupHelpers.hashBooleanMix, so all seven fields that equals compares feed the hash.
        int result = Boolean.hashCode(this.success) * 31;
        // Null strings here and on the next two lines count as 0 instead of throwing.
        result = (DedupHelpers.hashBooleanMix(this.isIncompleteRejection, result, 31) + (this.incompleteRejectionMessage == null ? 0 : this.incompleteRejectionMessage.hashCode())) * 31;
        result = (result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
        result = (result + (this.queuedBatchId == null ? 0 : this.queuedBatchId.hashCode())) * 31;
        // serverIncompleteCount is folded in before serverNotStoredCount, so swapping the two
        // counts changes the hash.
        return Integer.hashCode(this.serverNotStoredCount) + (Integer.hashCode(this.serverIncompleteCount) + result) * 31;
    }

    @Override
    public final String toString() {
        return "SyncResult(success=" + this.success + ", isIncompleteRejection=" + this.isIncompleteRejection + ", incompleteRejectionMessage=" + this.incompleteRejectionMessage + ", errorMessage=" + this.errorMessage + ", queuedBatchId=" + this.queuedBatchId + ", serverIncompleteCount=" + this.serverIncompleteCount + ", serverNotStoredCount=" + this.serverNotStoredCount + ")";
    }
}
