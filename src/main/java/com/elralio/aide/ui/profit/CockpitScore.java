/*
 * Holds a cockpit score as an immutable value: the integer total, a label, an amber-mode flag, a
 * default status tag and verdict, a note, and the list of sub-scores. The constructor stores the
 * parts as given, and equals, hashCode and toString cover all seven, so scores with equal parts
 * are interchangeable.
 */
package com.elralio.aide.ui.profit;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CockpitScore {
    /**
     * The flag is read through isAmberMode, is compared with == in equals, and is part of the
     * hash.
     */
    private final boolean amberMode;

    private final String defaultStatusTag;

    private final String defaultVerdict;

    private final String label;

    private final String note;

    /**
     * subscores is stored without copying and hashed by calling its hashCode directly, so it must
     * be non-null; an empty list is allowed.
     */
    private final List<SubScore> subscores;
    private final int total;

    public CockpitScore(int total, String label, boolean amberMode, String defaultStatusTag, String defaultVerdict, String note, List<SubScore> subscores) {
        Intrinsics.checkNotNullParameter(subscores, "subscores");
        this.total = total;
        this.label = label;
        this.amberMode = amberMode;
        this.defaultStatusTag = defaultStatusTag;
        this.defaultVerdict = defaultVerdict;
        this.note = note;
        this.subscores = subscores;
    }

    public final boolean isAmberMode() {
        return this.amberMode;
    }

    public final String getDefaultStatusTag() {
        return this.defaultStatusTag;
    }

    public final String getDefaultVerdict() {
        return this.defaultVerdict;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getNote() {
        return this.note;
    }

    public final List<SubScore> getSubscores() {
        return this.subscores;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CockpitScore)) {
            return false;
        }
        CockpitScore that = (CockpitScore) other;
        // total is checked first, so scores with different totals are rejected before any string
        // or list is compared.
        return this.total == that.total
                && Intrinsics.areEqual(this.label, that.label)
                && this.amberMode == that.amberMode
                && Intrinsics.areEqual(this.defaultStatusTag, that.defaultStatusTag)
                && Intrinsics.areEqual(this.defaultVerdict, that.defaultVerdict)
                && Intrinsics.areEqual(this.note, that.note)
                && Intrinsics.areEqual(this.subscores, that.subscores);
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a total of 80 starts the hash at 80 * 31 =
        // 2480.
        int hash = Integer.hashCode(this.total) * 31;
        hash = (hash + (this.label == null ? 0 : this.label.hashCode())) * 31;
        hash = (hash + Boolean.hashCode(this.amberMode)) * 31;
        hash = (hash + (this.defaultStatusTag == null ? 0 : this.defaultStatusTag.hashCode())) * 31;
        hash = (hash + (this.defaultVerdict == null ? 0 : this.defaultVerdict.hashCode())) * 31;
        hash = (hash + (this.note == null ? 0 : this.note.hashCode())) * 31;
        // subscores goes in last, added with no multiply, so a change in any sub-score changes the
        // final value.
        return this.subscores.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CockpitScore(total=").append(this.total).append(", label=").append(this.label).append(", amberMode=");
        builder.append(this.amberMode);
        builder.append(", defaultStatusTag=");
        builder.append(this.defaultStatusTag);
        builder.append(", defaultVerdict=");
        builder.append(this.defaultVerdict).append(", note=").append(this.note).append(", subscores=");
        return builder.append(this.subscores).append(")").toString();
    }
}
