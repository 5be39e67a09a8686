/*
 * Immutable record of the order rows for one platform and date, stored next to totals, sync status
 * and a revoked flag. Value equality and hashing cover all thirteen fields. The helper methods
 * derive figures from rows alone: countFlagged counts rows needing attention, countBillable counts
 * rows that yield an amount, and sumTollFees adds up tolls. The stored totals are never recomputed
 * from rows, so callers must keep the two consistent themselves.
 */
package com.elralio.aide.ui.order;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import dedup.DedupHelpers;

/** Orders of one platform and date with their summary figures. */
public final class Receipt {

    private final String platform;
    /**
     * May be null; hashCode maps a null date to 0.
     */
    private final LocalDate date;
    private final String dateLabel;
    /**
     * totalCount, totalFlow and cancelled are kept as passed in and can differ from the figures
     * the methods below derive from rows.
     */
    private final int totalCount;
    private final double totalFlow;
    private final int cancelled;
    private final int dupSkipped;
    private final boolean synced;
    /**
     * syncError, failedNote and pendingBatch may each be null; hashCode and equals both handle
     * null for them.
     */
    private final String syncError;
    private final String failedNote;
    /**
     * Stored without a copy, so changes the caller makes to the list also show through getRows and
     * the counting methods.
     */
    private final List<OrderRow> rows;
    private final String pendingBatch;
    private final boolean isRevoked;

    public Receipt(
            String platform,
            LocalDate date,
            String dateLabel,
            int totalCount,
            double totalFlow,
            int cancelled,
            int dupSkipped,
            boolean synced,
            String syncError,
            String failedNote,
            ArrayList<OrderRow> rows,
            String pendingBatch,
            boolean isRevoked) {
        this.platform = platform;
        this.date = date;
            this.dateLabel = dateLabel;
        this.totalCount = totalCount;
        this.totalFlow = totalFlow;
        this.cancelled = cancelled;
        this.dupSkipped = dupSkipped;
        this.synced = synced;
        this.syncError = syncError;
        this.failedNote = failedNote;
        this.rows = rows;
        this.pendingBatch = pendingBatch;
        this.isRevoked = isRevoked;
    }

    public final int getCancelled() {
        return this.cancelled;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final String getDateLabel() {
        return this.dateLabel;
    }

    public final int getDupSkipped() {
        return this.dupSkipped;
    }

    public final String getFailedNote() {
        return this.failedNote;
    }

    public final boolean equals(Object obj) {
        // Checks the fields in declaration order and stops at the first mismatch; rows are
        // compared element by element, and totalFlow goes through Double.compare, so NaN equals
        // NaN.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Receipt)) {
            return false;
        }
        Receipt receipt = (Receipt) obj;
        if (!Intrinsics.areEqual(this.platform, receipt.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, receipt.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateLabel, receipt.dateLabel)) {
            return false;
        }
        if (this.totalCount != receipt.totalCount) {
            return false;
        }
        if (Double.compare(this.totalFlow, receipt.totalFlow) != 0) {
            return false;
        }
        if (this.cancelled != receipt.cancelled) {
            return false;
        }
        if (this.dupSkipped != receipt.dupSkipped) {
            return false;
        }
        if (this.synced != receipt.synced) {
            return false;
        }
        if (!Intrinsics.areEqual(this.syncError, receipt.syncError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedNote, receipt.failedNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rows, receipt.rows)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingBatch, receipt.pendingBatch)) {
            return false;
        }
        return this.isRevoked == receipt.isRevoked;
    }

    public final String getPendingBatch() {
        return this.pendingBatch;
    }

    public final String getPlatform() {
        return this.platform;
    }

    /** Counts rows that are pending or incomplete. */
    public final int countFlagged() {
        // A row that is both pending and incomplete is counted once, because the two flags are
        // joined with or inside a single test.
        int count = 0;
        List list = this.rows;
        // An empty row list returns 0 at once without creating an iterator.
        if ((list instanceof Collection) && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            OrderRow orderRow = (OrderRow) it.next();
            // Count is only incremented when the row matches; if it wraps past Integer.MAX_VALUE
            // to a negative value, an overflow error is raised instead of returning a wrong count.
            if ((orderRow.getPending() || orderRow.getIncomplete()) && ++count < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return count;
    }

    public final int hashCode() {
        // platform is dereferenced directly and must be non-null; date, syncError, failedNote and
        // pendingBatch each add 0 when null, and each step multiplies the running value by 31
        // before the next field is added.
        int result = this.platform.hashCode() * 31;
        LocalDate localDate = this.date;
        result = (result + (localDate == null ? 0 : localDate.hashCode())) * 31;
        result = DedupHelpers.hashStringMix(this.dateLabel, result, 31);
        result = (Integer.hashCode(this.totalCount) + result) * 31;
        result = DedupHelpers.hashDoubleMix(this.totalFlow, result, 31);
        result = (Integer.hashCode(this.cancelled) + result) * 31;
        result = (Integer.hashCode(this.dupSkipped) + result) * 31;
        result = DedupHelpers.hashBooleanMix(this.synced, result, 31);
        String syncErrorValue = this.syncError;
        result = (result + (syncErrorValue == null ? 0 : syncErrorValue.hashCode())) * 31;
        String failedNoteValue = this.failedNote;
        result = (result + (failedNoteValue == null ? 0 : failedNoteValue.hashCode())) * 31;
        result = DedupHelpers.hashListMix(this.rows, result, 31);
        String pendingBatchValue = this.pendingBatch;
        result = (result + (pendingBatchValue == null ? 0 : pendingBatchValue.hashCode())) * 31;
        return Boolean.hashCode(this.isRevoked) + result;
    }

    public final boolean isRevoked() {
        return this.isRevoked;
    }

    public final List<OrderRow> getRows() {
        return this.rows;
    }

    public final String getSyncError() {
        return this.syncError;
    }

    /** Sums the toll fees of rows that are not cancelled, rounded to two decimals. */
    public final double sumTollFees() {
        // Only cancelled rows are dropped first, so pending and incomplete rows still add their
        // tolls.
        Iterable iterable = this.rows;
        Collection<Object> arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!((OrderRow) obj).getCancelled()) {
                arrayList.add(obj);
            }
        }
        Iterator it = arrayList.iterator();
        double sum = 0.0d;
        while (it.hasNext()) {
            Double toll = ((OrderRow) it.next()).getToll();
            // A row with no toll adds 0 rather than failing.
            sum += toll != null ? toll.doubleValue() : 0.0d;
        }
        // Rounds to cents: tolls 5.125 and 3.0 plus a cancelled 10.0 give sum 8.125, then 812.5,
        // Math.round makes 813, and the result is 8.13.
        return Math.round(sum * 100) / 100.0d;
    }

    public final double getTotalFlow() {
        return this.totalFlow;
    }

    /** Counts rows with an amount that are neither cancelled nor pending. */
    public final int countBillable() {
        int count = 0;
        List list = this.rows;
        if ((list instanceof Collection) && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            OrderRow orderRow = (OrderRow) it.next();
            // Incomplete rows still count here as long as they carry an amount; only a null
            // amount, cancelled or pending excludes a row.
            if (orderRow.getAmount() != null && !orderRow.getCancelled() && !orderRow.getPending() && ++count < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return count;
    }

    public final String toString() {
        // The last value is printed under the label revoked, not isRevoked.
        String platform = this.platform;
        LocalDate date = this.date;
        String dateLabel = this.dateLabel;
        int totalCount = this.totalCount;
        double totalFlow = this.totalFlow;
        int cancelled = this.cancelled;
        int dupSkipped = this.dupSkipped;
        boolean synced = this.synced;
        String syncError = this.syncError;
        String failedNote = this.failedNote;
        List list = this.rows;
        String pendingBatch = this.pendingBatch;
        boolean revoked = this.isRevoked;
        StringBuilder sb = new StringBuilder("Receipt(platform=");
        sb.append(platform);
        sb.append(", date=");
        sb.append(date);
        sb.append(", dateLabel=");
        sb.append(dateLabel);
        sb.append(", totalCount=");
        sb.append(totalCount);
        sb.append(", totalFlow=");
        sb.append(totalFlow);
        sb.append(", cancelled=");
        sb.append(cancelled);
        sb.append(", dupSkipped=");
        sb.append(dupSkipped);
        sb.append(", synced=");
        sb.append(synced);
        sb.append(", syncError=").append(syncError).append(", failedNote=").append(failedNote);
        sb.append(", rows=");
        sb.append(list);
        sb.append(", pendingBatch=");
        sb.append(pendingBatch);
        sb.append(", revoked=");
        sb.append(revoked);
        sb.append(")");
        return sb.toString();
    }
}
