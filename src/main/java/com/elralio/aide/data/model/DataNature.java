/*
 * Marks how a value was obtained, pairing each constant with a display label and an int color read
 * through getLabel() and getColor().
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DataNature {
    REAL("平台数据", -10692882),
    ESTIMATED("估算", -19129),
    /**
     * Carries exactly ESTIMATED's label and color, so only the constant itself tells the two
     * apart.
     */
    AI_ESTIMATED("估算", -19129),
    MISSING("缺失", -7628888);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int color;
    private final String label;

    DataNature(String label, int color) {
        this.label = label;
        this.color = color;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getLabel() {
        return this.label;
    }
}
