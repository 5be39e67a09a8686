/*
 * Two voice genders; ENTRIES keeps the constants in declaration order as an EnumEntries list.
 */
package com.elralio.aide.service.voice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Gender {

    MALE,
    FEMALE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
