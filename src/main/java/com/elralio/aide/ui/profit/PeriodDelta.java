/*
 * Immutable pairing of a text with a ScoreTone, compared, hashed and printed on both fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodDelta {

    private final String text;

    private final ScoreTone tone;

    /**
     * Only tone is null-checked, but hashCode calls text.hashCode(), so text must be non-null for
     * hashing. equals itself treats two null texts as equal.
     */
    public PeriodDelta(String text, ScoreTone tone) {
        Intrinsics.checkNotNullParameter(tone, "tone");
        this.text = text;
        this.tone = tone;
    }

    public final String getText() {
        return text;
    }

    public final ScoreTone getTone() {
        return tone;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodDelta)) {
            return false;
        }
        PeriodDelta other = (PeriodDelta) o;
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        // tone is an enum, so an identity comparison with == is exact.
        return tone == other.tone;
    }

    @Override
    public final int hashCode() {
        int textHash = text.hashCode() * 31;
        return tone.hashCode() + textHash;
    }

    @Override
    public final String toString() {
        return "PeriodDelta(text=" + text + ", tone=" + tone + ")";
    }
}
