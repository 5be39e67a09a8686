/*
 * Carries the outcome of one mileage reading as an immutable value: the number found, a confidence
 * score, a success flag and the raw text. Callers read only the flag and the mileage, while
 * equality and hashing cover all four fields.
 */
package com.elralio.aide.service.ocr;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class MileageResult {
    private final double mileage;
    private final double confidence;
    private final boolean isSuccess;
    private final String rawText;

    /**
     * Only rawText is null-checked. The other three are primitives, so a failed reading still
     * carries some mileage and confidence value.
     */
    public MileageResult(final double mileage, final double confidence, final boolean isSuccess, final String rawText) {
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        this.mileage = mileage;
        this.confidence = confidence;
        this.isSuccess = isSuccess;
        this.rawText = rawText;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final double getMileage() {
        return this.mileage;
    }

    @Override
    public final String toString() {
        return "MileageResult(mileage=" + this.mileage + ", confidence=" + this.confidence + ", isSuccess=" + this.isSuccess + ", rawText=" + this.rawText + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the fields into the hash with factor 31 in declaration order, the same order
        // equals uses.
        int result = Double.hashCode(this.mileage) * 31;
        result = DedupHelpers.hashDouble(this.confidence, result, 31);
        result = DedupHelpers.hashBoolean(this.isSuccess, result, 31);
        return this.rawText.hashCode() + result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MileageResult)) {
            return false;
        }
        MileageResult MileageResult = (MileageResult) obj;
        // Because Double.compare is used, two results whose mileage is NaN count as equal, while
        // 0.0 and -0.0 do not.
        if (Double.compare(this.mileage, MileageResult.mileage) != 0) {
            return false;
        }
        if (Double.compare(this.confidence, MileageResult.confidence) != 0) {
            return false;
        }
        if (this.isSuccess != MileageResult.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawText, MileageResult.rawText)) {
            return false;
        }
        return true;
    }
}
