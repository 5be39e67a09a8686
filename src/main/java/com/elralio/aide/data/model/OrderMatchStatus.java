/*
 * Lists six match outcomes for an order with no attached data; getEntries() returns them in
 * declaration order, MATCHED first and UNMATCHED last.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderMatchStatus {
    MATCHED,
    PENDING_VL_FALLBACK,
    PENDING_REUPLOAD,
    AMOUNT_UNCONFIRMED,
    DETAIL_OCR_FAILED,
    UNMATCHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
