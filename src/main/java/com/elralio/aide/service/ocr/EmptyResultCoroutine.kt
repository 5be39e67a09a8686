package com.elralio.aide.service.ocr

/**
 * Suspend callable that builds an all-empty TwoPhaseAggregationResult with a zero count, like
 * EmptyFallbackCoroutine.
 */
class EmptyResultCoroutine {
    suspend operator fun invoke() = TwoPhaseAggregationResult(
        AggregationResult(emptyList(), emptyList(), emptyList(), 0, emptyList()),
        RecognitionResult(emptyList(), emptyList()),
    )
}
