/*
 * Four points levels, declared in order, each with a display name. These names are the same
 * strings the level configuration and the resolver use.
 */
package app.points;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PointsLevel {
    NOVICE("\u89c1\u4e60"),
    SKILLED("\u719f\u7ec3"),
    SENIOR("\u8d44\u6df1"),
    GOLD("\u91d1\u724c");

    private final String displayName;
    /**
     * Kotlin's entries list for this enum, built once from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PointsLevel(String displayName) {
        this.displayName = displayName;
    }
}
