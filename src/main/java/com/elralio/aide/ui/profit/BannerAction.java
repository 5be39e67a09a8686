/*
 * Enumerates the three actions a banner prompt can carry, NONE meaning no action.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum BannerAction {
    NONE,
    OPEN_COST,
    OPEN_CHECKIN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    BannerAction() {
    }
}
