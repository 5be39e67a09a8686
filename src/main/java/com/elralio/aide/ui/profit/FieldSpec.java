/*
 * Immutable description of one input field made of key, label, unit and hint strings, compared by
 * all four.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class FieldSpec {

    private final String hint;

    private final String key;

    private final String label;

    private final String unit;

    /**
     * No argument is null-checked, yet hashCode calls hashCode on every field, so callers must
     * pass four non-null strings.
     */
    public FieldSpec(String key, String label, String unit, String hint) {
        this.key = key;
        this.label = label;
        this.unit = unit;
        this.hint = hint;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getUnit() {
        return this.unit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSpec)) {
            return false;
        }
        FieldSpec fieldSpec = (FieldSpec) obj;
        return Intrinsics.areEqual(this.key, fieldSpec.key) && Intrinsics.areEqual(this.label, fieldSpec.label) && Intrinsics.areEqual(this.unit, fieldSpec.unit) && Intrinsics.areEqual(this.hint, fieldSpec.hint);
    }

    @Override
    public final int hashCode() {
        // Combines ((key × 31 + label) × 31 + unit) × 31 + hint, in the same field order as
        // equals.
        return this.hint.hashCode() + (this.unit.hashCode() + (this.label.hashCode() + this.key.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        String key = this.key;
        String label = this.label;
        String unit = this.unit;
        String hint = this.hint;
        // The text starts with Field( rather than the class name, so logs show that prefix.
        return "Field(key=" + key + ", label=" + label + ", unit=" + unit + ", hint=" + hint + ")";
    }

}
