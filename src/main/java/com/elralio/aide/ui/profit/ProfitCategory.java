/*
 * Enumerates the five categories a profit figure can belong to, with NONE for no category.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum ProfitCategory {
    NONE,
    INCOME,
    EXPENSE,
    MILEAGE,
    PROFIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ProfitCategory() {
    }
}
