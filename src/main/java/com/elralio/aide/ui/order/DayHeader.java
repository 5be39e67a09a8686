/*
 * Carries one day's title and order count as a row in the order list, with value equality on both
 * fields.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class DayHeader extends OrderItemBase {
    private final int count;
    private final String title;

    /**
     * Stores both as given; hashCode later calls title.hashCode(), so title must be non-null by
     * the time the header is hashed.
     */
    public DayHeader(String str, int i10) {
        this.title = str;
        this.count = i10;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayHeader)) {
            return false;
        }
        DayHeader dayHeader = (DayHeader) obj;
        if (!Intrinsics.areEqual(this.title, dayHeader.title)) {
            return false;
        }
        return this.count == dayHeader.count;
    }

    public final int hashCode() {
        // Multiplies the title hash by 31 and adds count, covering the same two fields equals
        // checks.
        return Integer.hashCode(this.count) + (this.title.hashCode() * 31);
    }

    public final String toString() {
        return "DayHeader(title=" + this.title + ", count=" + this.count + ")";
    }
}
