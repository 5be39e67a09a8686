/*
 * Lists three recognition outcomes with no attached data; getEntries() returns them in declaration
 * order, starting with RECOGNIZED.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RecognitionStatus {
    RECOGNIZED,
    MANUAL_CONFIRM,
    PENDING_SUPPLEMENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
