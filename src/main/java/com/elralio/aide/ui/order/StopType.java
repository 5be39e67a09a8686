/*
 * Three stop kinds, in ordinal order: start, end and refuel.
 */
package com.elralio.aide.ui.order;

public enum StopType {
    START,
    END,
    REFUEL;

    private static final kotlin.enums.EnumEntries<StopType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
