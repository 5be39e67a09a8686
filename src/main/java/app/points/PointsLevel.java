package app.points;

import enums.EnumEntries;
import factories.EnumEntriesFactory;

/**
 * Display names equal the level names PointsConfig emits and PointsInfoResolver matches.
 */
public enum PointsLevel {
    NOVICE("\u89c1\u4e60"),
    SKILLED("\u719f\u7ec3"),
    SENIOR("\u8d44\u6df1"),
    GOLD("\u91d1\u724c");

    private final String displayName;
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    PointsLevel(String displayName) {
        this.displayName = displayName;
    }
}
