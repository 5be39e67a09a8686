/*
 * Holds one amount read from OCR text as an immutable value: the number, its field role, the
 * surrounding context, its position and the raw text. Only value and role have getters. Every
 * field takes part in equals, hashCode and toString, so the same number read at two positions
 * gives two distinct objects.
 */
package com.elralio.aide.service.ocr;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class AmountValue {
    private final String context;
    private final int position;
    private final OcrFieldType role;
    private final String rawText;
    private final double value;

    /**
     * Role, context and rawText are checked for null, and the check throws before any field is
     * set; value and position are primitives and accept any value.
     */
    public AmountValue(final double value, final OcrFieldType role, final String context, final int position, final String rawText) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        this.value = value;
        this.role = role;
        this.context = context;
        this.position = position;
        this.rawText = rawText;
    }

    public final OcrFieldType getRole() {
        return this.role;
    }

    public final double getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "AmountValue(value=" + this.value + ", role=" + this.role + ", context=" + this.context + ", position=" + this.position + ", rawText=" + this.rawText + ")";
    }

    @Override
    public final int hashCode() {
        // Each field is added to the running result, which is then multiplied by 31, in the same
        // order that equals compares them, so equal objects always hash equally.
        int result = Double.hashCode(this.value) * 31;
        result = (this.role.hashCode() + result) * 31;
        result = DedupHelpers.hashString(this.context, result, 31);
        result = (Integer.hashCode(this.position) + result) * 31;
        return this.rawText.hashCode() + result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AmountValue)) {
            return false;
        }
        AmountValue AmountValue = (AmountValue) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.value, AmountValue.value) != 0) {
            return false;
        }
        if (this.role != AmountValue.role) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, AmountValue.context)) {
            return false;
        }
        if (this.position != AmountValue.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawText, AmountValue.rawText)) {
            return false;
        }
        return true;
    }
}
