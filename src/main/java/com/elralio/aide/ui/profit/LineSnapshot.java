/*
 * Immutable pairing of a ProfitRate with a long savedAt value, compared and hashed on both fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class LineSnapshot {

    private final ProfitRate line;

    private final long savedAt;

    /**
     * line is required to be non-null, which hashCode relies on when it calls line.hashCode().
     */
    public LineSnapshot(ProfitRate line, long savedAt) {
        Intrinsics.checkNotNullParameter(line, "line");
        this.line = line;
        this.savedAt = savedAt;
    }

    public final ProfitRate getLine() {
        return line;
    }

    public final long getSavedAt() {
        return savedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineSnapshot)) {
            return false;
        }
        LineSnapshot other = (LineSnapshot) o;
        if (!Intrinsics.areEqual(line, other.line)) {
            return false;
        }
        // Two snapshots of equal lines saved at different times are unequal.
        return savedAt == other.savedAt;
    }

    @Override
    public final int hashCode() {
        int lineHash = line.hashCode() * 31;
        return Long.hashCode(savedAt) + lineHash;
    }

    @Override
    public final String toString() {
        ProfitRate line = this.line;
        long savedAt = this.savedAt;
        // Prints under the name Entry, so log output shows Entry(line=..., savedAt=...) rather
        // than LineSnapshot.
        return "Entry(line=" + line + ", savedAt=" + savedAt + ")";
    }
}
