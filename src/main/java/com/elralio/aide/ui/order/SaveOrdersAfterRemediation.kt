package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.AggregationResult

/**
 * Forwards to persistOrders. recognitionBatchId is read at call time and passed in the second
 * position.
 */
internal suspend fun OrderRecognitionFragment.saveOrdersAfterRemediation(
    finalOrders: List<Order>,
    fullAggResult: AggregationResult,
    failedIndices: List<Int>,
    baseDate: java.util.Date,
    progressIndex: Int
) {
    val total = sessionId
    saveRecognizedOrders(
        finalOrders,
        total,
        fullAggResult,
        failedIndices,
        baseDate,
        progressIndex
    )
}
