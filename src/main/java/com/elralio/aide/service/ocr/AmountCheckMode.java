/*
 * Four amount check modes as enum constants; the declared order fixes each constant's ordinal and
 * the order of values().
 */
package com.elralio.aide.service.ocr;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AmountCheckMode {
    A_MATHEMATICAL,
    A_TRUNCATED,
    B_EXACT_SUM,
    C_CROSS_PAGE;

    private static final EnumEntries<AmountCheckMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
