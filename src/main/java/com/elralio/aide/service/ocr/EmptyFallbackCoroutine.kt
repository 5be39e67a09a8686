package com.elralio.aide.service.ocr

class EmptyFallbackCoroutine {
    /**
     * Same all-empty output as EmptyResultCoroutine, with a count of zero.
     */
    suspend operator fun invoke() = RecognitionOutput(
        result = AggregatedResult(emptyList(), emptyList(), emptyList(), 0, emptyList()),
        classifiedResult = RecognitionResult2(orderDetails = emptyList(), incomeDetails = emptyList()),
    )
}
