/*
 * Pairs a recognition result, which must be present, with an aggregation that may be absent; only
 * the aggregation has a getter.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.internal.Intrinsics;

public final class TwoPhaseAggregationResult {
    private final AggregationResult aggregation;
    private final RecognitionResult recognitionResult;

    /**
     * Only recognitionResult is checked. equals accepts a null aggregation through
     * Intrinsics.areEqual, and hashCode treats a null aggregation as 0.
     */
    public TwoPhaseAggregationResult(AggregationResult aggregation, RecognitionResult recognitionResult) {
        Intrinsics.checkNotNullParameter(recognitionResult, "recognitionResult");
        this.aggregation = aggregation;
        this.recognitionResult = recognitionResult;
    }

    /**
     * May return null, so callers must check it before reading the aggregation's orders or counts.
     */
    public final AggregationResult getAggregation() {
        return this.aggregation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TwoPhaseAggregationResult)) {
            return false;
        }
        TwoPhaseAggregationResult twoPhaseAggregationResult = (TwoPhaseAggregationResult) other;
        // Aggregation is compared first; two results with null aggregations are equal when their
        // recognition results are equal.
        if (!Intrinsics.areEqual(this.aggregation, twoPhaseAggregationResult.aggregation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recognitionResult, twoPhaseAggregationResult.recognitionResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With a null aggregation the first term is 0, so the hash is just
        // recognitionResult.hashCode(); otherwise it is 31 times the aggregation hash plus that
        // value.
        int result = (this.aggregation == null ? 0 : this.aggregation.hashCode()) * 31;
        return this.recognitionResult.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "TwoPhaseAggregationResult(aggregation=" + this.aggregation + ", recognitionResult="
                + this.recognitionResult + ")";
    }
}
