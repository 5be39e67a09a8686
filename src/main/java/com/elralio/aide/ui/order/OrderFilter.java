/*
 * Three list filter choices; $ENTRIES caches their values as EnumEntries.
 */
package com.elralio.aide.ui.order;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderFilter {
    ALL,
    REVIEW,
    CANCELLED;

    private static final EnumEntries<OrderFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
