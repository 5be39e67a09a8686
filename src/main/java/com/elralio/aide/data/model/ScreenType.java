/*
 * Lists four screen kinds with no attached data; getEntries() returns them in declaration order,
 * from LIST through IGNORED.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScreenType {
    LIST,
    SETTLEMENT,
    SETTLEMENT_BOTTOM,
    IGNORED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
