/*
 * Direction of a value against its baseline: up, down, or same.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrendDirection {
    UP,
    DOWN,
    SAME;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
