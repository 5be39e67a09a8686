package com.elralio.aide.ui.profit;

import common.EnumEntries;
import enums.EnumEntryList;

/**
 * NONE comes last here, so its ordinal is 2, not 0.
 */
public enum StatusLevel {
    OK,
    WARN,
    NONE;

    private static final EnumEntryList $ENTRIES = EnumEntries.of(values());

    StatusLevel() {
    }
}
