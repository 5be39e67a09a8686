package com.elralio.aide.data.model;

import r2.f_2;

import x7.EnumEntries;

public enum MissingPageType {
    /**
     * Each label is the same as its constant's name.
     */
    DETAIL("DETAIL"),
    FEE("FEE");

    private static final EnumEntries $ENTRIES = f_2.f(values());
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
