/*
 * Immutable description of one tile: a label, a value text, a tone, a sub text with its own tone,
 * and a click action. The main constructor rejects null for every field except label. A second
 * constructor fills defaults chosen by a bit mask. equals, hashCode and toString all cover the
 * same six fields, and the enum fields are compared by identity.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class KpiTile {

    private final BannerAction clickAction;

    private final String label;

    private final String sub;

    private final ScoreTone subTone;

    private final String value;

    private final ScoreTone tone;

    /**
     * label is the one unchecked argument, yet hashCode calls label.hashCode(), so a tile meant
     * for hashing needs a non-null label.
     */
    public KpiTile(String label, String value, ScoreTone tone, String sub, ScoreTone subTone, BannerAction clickAction) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(tone, "tone");
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(subTone, "subTone");
        Intrinsics.checkNotNullParameter(clickAction, "clickAction");
        this.label = label;
        this.value = value;
        this.tone = tone;
        this.sub = sub;
        this.subTone = subTone;
        this.clickAction = clickAction;
    }

    public KpiTile(String label, String value, ScoreTone tone, String sub, ScoreTone subTone, int i) {
        // Bit 16 of i substitutes ScoreTone.PLAIN for the passed subTone, and bit 32 selects
        // BannerAction.NONE; other bits are ignored. For example, i = 48 sets both bits, so
        // whatever subTone was passed, the tile gets PLAIN and NONE.
        this(label, value, tone, sub, (i & 16) != 0 ? ScoreTone.PLAIN : subTone, (i & 32) != 0 ? BannerAction.NONE : null);
    }

    public final BannerAction getClickAction() {
        return clickAction;
    }

    public final String getLabel() {
        return label;
    }

    public final String getSub() {
        return sub;
    }

    public final ScoreTone getSubTone() {
        return subTone;
    }

    public final ScoreTone getTone() {
        return tone;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KpiTile)) {
            return false;
        }
        KpiTile other = (KpiTile) o;
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, other.value)) {
            return false;
        }
        // Enums are compared with == because each constant is a single instance.
        if (tone != other.tone) {
            return false;
        }
        if (!Intrinsics.areEqual(sub, other.sub)) {
            return false;
        }
        if (subTone != other.subTone) {
            return false;
        }
        return clickAction == other.clickAction;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        int labelHash = label.hashCode() * 31;
        int valueHash = DedupHelpers.hashString(value, labelHash, 31);
        // Enum hashes come from Enum.hashCode, which is identity-based, so the result is stable
        // only within one process run.
        int toneHash = (tone.hashCode() + valueHash) * 31;
        int subHash = DedupHelpers.hashString(sub, toneHash, 31);
        int subToneHash = (subTone.hashCode() + subHash) * 31;
        return clickAction.hashCode() + subToneHash;
    }

    @Override
    public final String toString() {
        String label = this.label;
        String value = this.value;
        ScoreTone tone = this.tone;
        String sub = this.sub;
        ScoreTone subTone = this.subTone;
        BannerAction clickAction = this.clickAction;
        return DedupHelpers.startBuilder("KpiTile(label=", label, ", value=", value, ", tone=").append(tone).append(", sub=").append(sub)
                .append(", subTone=").append(subTone).append(", clickAction=").append(clickAction).append(")")
                .toString();
    }
}
