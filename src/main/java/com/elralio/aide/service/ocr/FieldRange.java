/*
 * Immutable numeric range with a unit and a description text; only min and max have getters, and
 * all four fields take part in equality and hashing.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.internal.Intrinsics;

public final class FieldRange {
    private final String description;
    private final double max;
    private final double min;
    private final String unit;

    /**
     * Values are stored as given, with no check that min is at most max. unit and description are
     * unchecked but must be non-null for hashCode.
     */
    public FieldRange(double min, double max, String unit, String description) {
        this.min = min;
        this.max = max;
        this.unit = unit;
        this.description = description;
    }

    public final double getMax() {
        return this.max;
    }

    public final double getMin() {
        return this.min;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldRange)) {
            return false;
        }
        FieldRange fieldRange = (FieldRange) other;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching Double.hashCode
        // below, so a range from -0.0 to 1.0 differs from one from 0.0 to 1.0.
        if (Double.compare(this.min, fieldRange.min) != 0) {
            return false;
        }
        if (Double.compare(this.max, fieldRange.max) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, fieldRange.unit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, fieldRange.description)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.min) * 31;
        result = (result + Double.hashCode(this.max)) * 31;
        result = (result + this.unit.hashCode()) * 31;
        return this.description.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "FieldRange(min=" + this.min + ", max=" + this.max + ", unit=" + this.unit + ", description="
                + this.description + ")";
    }
}
