/*
 * Passes recognised orders, their aggregation result and the failed indices to the fragment for
 * saving, tagged with the fragment's session id.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.AggregationResult
import kotlin.jvm.internal.Ref
import java.util.Date

/** 交给 Fragment 保存识别出的订单 */
internal class RecognitionResultSaver(
    private val fragment: OrderRecognitionFragment,
    private val finalOrders: List<Order>,
    private val aggResult: AggregationResult,
    private val failedIndices: List<Int>,
    private val baseDate: Date,
    private val progressIndex: Ref.IntRef,
) {
    suspend fun save() {
        // The session id is read when save runs, not when the saver is built.
        val sessionId = fragment.sessionId

        // Only the counter's current value is passed, so later changes to the shared IntRef are
        // not seen by this save.
        fragment.saveRecognizedOrders(finalOrders, sessionId, aggResult, failedIndices, baseDate, progressIndex.element)
    }
}
