/*
 * Immutable value for one speech-recognition result: the recognized text, whether it is final, and
 * a confidence score. Equality and hashing use all three fields, and only the text has a getter.
 */
package com.elralio.aide.service.voice;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class AsrResult {

    private final String text;

    private final boolean isFinal;

    private final double confidence;

    public AsrResult(double confidence, boolean isFinal, String text) {
        this.text = text;
        this.isFinal = isFinal;
        this.confidence = confidence;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AsrResult)) {
            return false;
        }
        AsrResult asrResult = (AsrResult) other;
        if (!Intrinsics.areEqual(this.text, asrResult.text) || this.isFinal != asrResult.isFinal) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode below.
        return Double.compare(this.confidence, asrResult.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // Text must be non-null here, or text.hashCode() throws NullPointerException.
        return Double.hashCode(this.confidence) + DedupHelpers.hashBooleanMix(this.isFinal, this.text.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "AsrResult(text=" + this.text + ", isFinal=" + this.isFinal + ", confidence=" + this.confidence + ")";
    }
}
