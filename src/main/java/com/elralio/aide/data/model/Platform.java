/*
 * Pairs each platform constant with a commission rate and a display name: two constants, including
 * OTHER, carry 0.2, five carry 0.18 and one carries 0.15.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Platform {
    DIDI(0.2d, "滴滴"),
    GAODE(0.18d, "高德"),
    T3(0.15d, "T3"),
    CAOCAO(0.18d, "曹操"),
    MEITUAN(0.18d, "美团"),
    HUAXIAOZHU(0.18d, "花小猪"),
    SHOUQI(0.18d, "首汽"),
    OTHER(0.2d, "其它");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Stored as a fraction below one, unlike the percent figures OrderIntegrity.fee parses from
     * order text; OrderIntegrity does not read this value.
     */
    private final double commissionRate;
    private final String displayName;

    Platform(double commissionRate, String displayName) {
        this.commissionRate = commissionRate;
        this.displayName = displayName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final double getCommissionRate() {
        return this.commissionRate;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
