/*
 * Enumerates two page kinds, DETAIL and FEE, each with a label identical to its constant name, so
 * getLabel() and name() give the same text.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MissingPageType {
    DETAIL("DETAIL"),
    FEE("FEE");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    MissingPageType(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
