/*
 * Enumerates three status levels: OK, WARN, and NONE for no status.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum StatusLevel {
    OK,
    WARN,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    StatusLevel() {
    }
}
