package com.elralio.aide.ui.profit;

import common.EnumEntries;
import enums.EnumEntryList;

/**
 * NONE comes first, so it holds ordinal zero in this enum.
 */
public enum ProfitCategory {
    NONE,
    INCOME,
    EXPENSE,
    MILEAGE,
    PROFIT;

    private static final EnumEntryList $ENTRIES = EnumEntries.of(values());

    ProfitCategory() {
    }
}
