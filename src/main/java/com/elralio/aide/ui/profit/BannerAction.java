package com.elralio.aide.ui.profit;

import common.EnumEntries;
import enums.EnumEntryList;

/**
 * NONE comes first, so it holds ordinal zero here.
 */
public enum BannerAction {
    NONE,
    OPEN_COST,
    OPEN_CHECKIN;

    private static final EnumEntryList $ENTRIES = EnumEntries.of(values());

    BannerAction() {
    }
}
