package com.elralio.aide.service.ocr

class EmptyResultCoroutine {
    /**
     * Every list is empty and the count is zero, so callers get a blank result instead of null.
     */
    suspend operator fun invoke() = RecognitionOutput(
        result = AggregatedResult(emptyList(), emptyList(), emptyList(), 0, emptyList()),
        classifiedResult = RecognitionResult2(orderDetails = emptyList(), incomeDetails = emptyList()),
    )
}
