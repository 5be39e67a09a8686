/*
 * Five origins a recognition can come from; ENTRIES keeps them as an immutable list in declaration
 * order.
 */
package com.elralio.aide.ui.order;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecognitionSource {
    AI,
    USER_TEXT,
    USER_IMAGES,
    MILEAGE,
    REFUEL;

    private static final EnumEntries<RecognitionSource> ENTRIES = EnumEntriesKt.enumEntries(values());

    private RecognitionSource() {
    }
}
