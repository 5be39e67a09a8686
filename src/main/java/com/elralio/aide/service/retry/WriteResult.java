/*
 * Immutable result of writing one item. It records whether the Room write and the network sync
 * succeeded, an optional error text, whether the server rejected the item as incomplete and why,
 * counts of duplicated, incomplete and not-stored items, and the batch id it was queued under. The
 * only constructor resolves defaults from a bit mask before assigning fields, and it fixes the
 * duplicate alert pair itself instead of taking it from arguments. equals, hashCode and toString
 * each read all eleven fields, including that fixed pair.
 */
package com.elralio.aide.service.retry;

import java.util.Objects;

/**
 * 单条写入结果（Room 写入与网络同步的结果）。
 *
 * isDuplicateAlert / duplicateAlertCount 当前始终为 false / 0。
 */
public final class WriteResult {

    /**
     * Every field is final and is set exactly once in the constructor.
     */
    private final boolean roomWriteSuccess;
    private final boolean networkSyncSuccess;
    private final boolean isDuplicateAlert;
    private final int duplicateAlertCount;
    private final String errorMessage;
    private final boolean isIncompleteRejection;
    private final String incompleteRejectionMessage;
    private final int duplicatedCount;
    private final String queuedBatchId;
    private final int serverIncompleteCount;
    private final int serverNotStoredCount;

    /** $mask 的位标记哪些参数取默认值（null / false / 0）。 */
    public WriteResult(boolean roomWriteSuccess, boolean networkSyncSuccess,
            String errorMessage,
            boolean isIncompleteRejection,
            String incompleteRejectionMessage,
            int duplicatedCount,
            String queuedBatchId,
            int serverIncompleteCount,
            int serverNotStoredCount,
            int $mask) {
        // Bits 0x10 through 0x400 stand for errorMessage through serverNotStoredCount, one bit per
        // parameter in order. A set bit discards the passed argument and uses null, false or 0
        // instead. The two leading booleans have no bit, so they are always taken as passed.
        boolean errorMessageUnset = (($mask & 0x10) != 0);
        String errorMessage$null;
        if (errorMessageUnset) errorMessage$null = null;
        else errorMessage$null = errorMessage;
        boolean isIncompleteRejectionUnset = (($mask & 0x20) != 0);
        boolean isIncompleteRejection$def;
        if (isIncompleteRejectionUnset) isIncompleteRejection$def = false;
        else isIncompleteRejection$def = isIncompleteRejection;
        // Example: mask 0x110 nulls errorMessage and queuedBatchId and keeps every other argument,
        // while mask 0x7F0 defaults all seven optional values.
        boolean incompleteRejectionMessageUnset = (($mask & 0x40) != 0);
        String incompleteRejectionMessage$null;
        if (incompleteRejectionMessageUnset) incompleteRejectionMessage$null = null;
        else incompleteRejectionMessage$null = incompleteRejectionMessage;
        // Counts default to 0 and the flag defaults to false, so a masked count looks the same as
        // a real zero.
        boolean duplicatedCountUnset = (($mask & 0x80) != 0);
        int duplicatedCount$def;
        if (duplicatedCountUnset) duplicatedCount$def = 0;
        else duplicatedCount$def = duplicatedCount;
        boolean queuedBatchIdUnset = (($mask & 0x100) != 0);
        String queuedBatchId$null;
        if (queuedBatchIdUnset) queuedBatchId$null = null;
        else queuedBatchId$null = queuedBatchId;
        boolean serverIncompleteCountUnset = (($mask & 0x200) != 0);
        int serverIncompleteCount$def;
        if (serverIncompleteCountUnset) serverIncompleteCount$def = 0;
        else serverIncompleteCount$def = serverIncompleteCount;
        boolean serverNotStoredCountUnset = (($mask & 0x400) != 0);
        int serverNotStoredCount$def;
        if (serverNotStoredCountUnset) serverNotStoredCount$def = 0;
        else serverNotStoredCount$def = serverNotStoredCount;

        this.roomWriteSuccess = roomWriteSuccess;
        this.networkSyncSuccess = networkSyncSuccess;
        // The duplicate alert flag and count are fixed here, so any two results agree on them and
        // these two fields never separate two results under equals.
        this.isDuplicateAlert = false;
        this.duplicateAlertCount = 0;
        this.errorMessage = errorMessage$null;
        this.isIncompleteRejection = isIncompleteRejection$def;
        this.incompleteRejectionMessage = incompleteRejectionMessage$null;
        this.duplicatedCount = duplicatedCount$def;
        this.queuedBatchId = queuedBatchId$null;
        this.serverIncompleteCount = serverIncompleteCount$def;
        this.serverNotStoredCount = serverNotStoredCount$def;
    }

    /** Kotlin getter */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /** Kotlin getter */
    public final String getIncompleteRejectionMessage() {
        return incompleteRejectionMessage;
    }

    /** Kotlin getter */
    public final boolean isNetworkSyncSuccess() {
        return networkSyncSuccess;
    }

    /** Kotlin getter */
    public final String getQueuedBatchId() {
        return queuedBatchId;
    }

    /** Kotlin getter */
    public final boolean isRoomWriteSuccess() {
        return roomWriteSuccess;
    }

    /**
     * Compares all eleven fields one by one, using Objects.equals for the three nullable strings
     * so that two null messages count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WriteResult)) return false;
        WriteResult that = (WriteResult) other;
        if (this.roomWriteSuccess != that.roomWriteSuccess) return false;
        if (this.networkSyncSuccess != that.networkSyncSuccess) return false;
        if (this.isDuplicateAlert != that.isDuplicateAlert) return false;
        if (this.duplicateAlertCount != that.duplicateAlertCount) return false;
        if (!Objects.equals(this.errorMessage, that.errorMessage)) return false;
        if (this.isIncompleteRejection != that.isIncompleteRejection) return false;
        if (!Objects.equals(this.incompleteRejectionMessage, that.incompleteRejectionMessage)) return false;
        if (this.duplicatedCount != that.duplicatedCount) return false;
        if (!Objects.equals(this.queuedBatchId, that.queuedBatchId)) return false;
        if (this.serverIncompleteCount != that.serverIncompleteCount) return false;
        if (this.serverNotStoredCount != that.serverNotStoredCount) return false;
        return true;
    }

    /** Kotlin getter */
    public final int getServerIncompleteCount() {
        return serverIncompleteCount;
    }

    /** Kotlin getter */
    public final int getServerNotStoredCount() {
        return serverNotStoredCount;
    }

    /** Kotlin getter */
    public final boolean isIncompleteRejection() {
        return isIncompleteRejection;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with the multiply-by-31 step. A null string
        // contributes 0, which keeps this method consistent with equals.
        int result = Boolean.hashCode(this.roomWriteSuccess);
        result = result * 31 + Boolean.hashCode(this.networkSyncSuccess);
        result = result * 31 + Boolean.hashCode(this.isDuplicateAlert);
        result = result * 31 + Integer.hashCode(this.duplicateAlertCount);
        result = result * 31 + (this.errorMessage == null ? 0 : this.errorMessage.hashCode());
        result = result * 31 + Boolean.hashCode(this.isIncompleteRejection);
        result = result * 31 + (this.incompleteRejectionMessage == null ? 0 : this.incompleteRejectionMessage.hashCode());
        result = result * 31 + Integer.hashCode(this.duplicatedCount);
        result = result * 31 + (this.queuedBatchId == null ? 0 : this.queuedBatchId.hashCode());
        result = result * 31 + Integer.hashCode(this.serverIncompleteCount);
        result = result * 31 + Integer.hashCode(this.serverNotStoredCount);
        return result;
    }

    @Override
    public final String toString() {
        // Prints every field, including the fixed duplicate alert pair, and shows null strings as
        // "null".
        return "WriteResult(roomWriteSuccess=" + this.roomWriteSuccess
            + ", networkSyncSuccess=" + this.networkSyncSuccess
            + ", isDuplicateAlert=" + this.isDuplicateAlert
            + ", duplicateAlertCount=" + this.duplicateAlertCount
            + ", errorMessage=" + this.errorMessage
            + ", isIncompleteRejection=" + this.isIncompleteRejection
            + ", incompleteRejectionMessage=" + this.incompleteRejectionMessage
            + ", duplicatedCount=" + this.duplicatedCount
            + ", queuedBatchId=" + this.queuedBatchId
            + ", serverIncompleteCount=" + this.serverIncompleteCount
            + ", serverNotStoredCount=" + this.serverNotStoredCount
            + ")";
    }

}
