/*
 * Immutable row pairing a range string and a summary string with a new flag; range and summary are
 * checked non-null and all three fields take part in equals and hashCode.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodRow {

    /**
     * The only non-string field, so it needs no null check.
     */
    private final boolean isNew;

    private final String range;

    private final String summary;

    public PeriodRow(String range, String summary, boolean isNew) {
        Intrinsics.checkNotNullParameter(range, "range");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.range = range;
        this.summary = summary;
        this.isNew = isNew;
    }

    public final String getRange() {
        return this.range;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    @Override
    public final String toString() {
        String range = this.range;
        String summary = this.summary;
        boolean isNew = this.isNew;
        StringBuilder builder = new StringBuilder("PeriodRow(range=").append(range).append(", summary=").append(summary).append(", isNew=");
        builder.append(isNew);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodRow)) {
            return false;
        }
        PeriodRow periodRow = (PeriodRow) obj;
        return Intrinsics.areEqual(this.range, periodRow.range) && Intrinsics.areEqual(this.summary, periodRow.summary) && this.isNew == periodRow.isNew;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode adds 1231 for true and 1237 for false to (rangeHash × 31 + summaryHash)
        // × 31, so two rows differing only in isNew hash differently.
        return Boolean.hashCode(this.isNew) + (this.summary.hashCode() + this.range.hashCode() * 31) * 31;
    }

}
