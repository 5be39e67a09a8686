/*
 * Three heat grades that a HotspotArea carries: HOT, WARM and COOL.
 */
package com.elralio.aide.service.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HeatLevel {
    HOT,
    WARM,
    COOL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
