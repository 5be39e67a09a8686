package com.elralio.aide.service.ocr

/**
 * Suspend callable that returns a TwoPhaseAggregationResult whose lists are all empty and whose
 * count is zero.
 */
class EmptyFallbackCoroutine {
    suspend operator fun invoke() = TwoPhaseAggregationResult(
        AggregationResult(emptyList(), emptyList(), emptyList(), 0, emptyList()),
        RecognitionResult(emptyList(), emptyList()),
    )
}
