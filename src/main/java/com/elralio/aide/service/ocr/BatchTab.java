/*
 * Names the four tabs of a batch view; $ENTRIES caches the value list.
 */
package com.elralio.aide.service.ocr;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BatchTab {
    LIST,
    FEE,
    PENDING,
    DETAIL;

    private static final EnumEntries<BatchTab> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
