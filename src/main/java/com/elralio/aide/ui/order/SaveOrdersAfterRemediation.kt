package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.AggregationResult

/**
 * Forwards to saveRecognizedOrders. sessionId, the recognition batch id, is read at call time and
 * passed in the second position.
 */
internal suspend fun OrderRecognitionFragment.saveOrdersAfterRemediation(
    finalOrders: List<Order>,
    fullAggResult: AggregationResult,
    failedIndices: List<Int>,
    baseDate: java.util.Date,
    progressIndex: Int
) {
    saveRecognizedOrders(
        finalOrders,
        sessionId,
        fullAggResult,
        failedIndices,
        baseDate,
        progressIndex
    )
}
