/*
 * Immutable label, value and tone triple with value equality; it has no getters, so inside this
 * class its fields are read only by toString, equals and hashCode.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class Metric {

    private final String label;

    /**
     * Tone is the one field that may be null; hashCode counts a null tone as 0.
     */
    private final String tone;

    private final String value;

    public Metric(String label, String value, String tone) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        this.label = label;
        this.value = value;
        this.tone = tone;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Metric)) {
            return false;
        }
        Metric metric = (Metric) obj;
        return Intrinsics.areEqual(this.label, metric.label) && Intrinsics.areEqual(this.value, metric.value) && Intrinsics.areEqual(this.tone, metric.tone);
    }

    @Override
    public final int hashCode() {
        // Computes (labelHash × 31 + valueHash) × 31 + toneHash.
        return (this.tone == null ? 0 : this.tone.hashCode()) + (this.value.hashCode() + this.label.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        String label = this.label;
        String value = this.value;
        return "Metric(label=" + label + ", value=" + value + ", tone=" + this.tone + ")";
    }

}
