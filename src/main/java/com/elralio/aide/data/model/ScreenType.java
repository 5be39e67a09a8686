package com.elralio.aide.data.model;

import r2.f_2;

import x7.EnumEntries;

public enum ScreenType {
    /**
     * Plain markers with no data; only the name and the declared order distinguish them.
     */
    LIST,
    SETTLEMENT,
    SETTLEMENT_BOTTOM,
    IGNORED;

    private static final EnumEntries $ENTRIES = f_2.f(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
