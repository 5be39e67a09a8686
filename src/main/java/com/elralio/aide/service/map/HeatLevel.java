package com.elralio.aide.service.map;

import enums.EnumEntries;
import enumsupport.EnumEntriesKt;

public enum HeatLevel {
    HOT,
    WARM,
    COOL;

    /**
     * Built once from values(), in declaration order: HOT, WARM, COOL.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
