/*
 * Callback run when the remediation queue finishes, receiving the merged aggregation result. It
 * checks a save gate, then either saves the final orders on the IO dispatcher or posts the gate's
 * refusal message to the chat.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.AggregationResult
import com.elralio.aide.service.ocr.ClassifyResult
import kotlin.jvm.internal.Ref
import java.util.Date
import kotlinx.coroutines.launch

internal class RemediationCompleteAction(
    private val fragment: OrderRecognitionFragment,
    private val classifyResult: ClassifyResult,
    private val remediationQueue: Ref.ObjectRef<RemediationQueue?>,
    private val finalOrders: MutableList<Order>,
    private val failedIndices: MutableList<Int>,
    private val baseDate: Date,
    private val progressIndex: Ref.IntRef
) : (AggregationResult) -> Unit {

    override fun invoke(aggResult: AggregationResult) {
        android.util.Log.d("OrderRecognitionFrag", "【RemediationQueue】队列清空，触发数据合并")
        // The queue holder must be set before this callback runs; a null element throws here.
        val remediationQueue = remediationQueue.element!!
        val queueFinished = remediationQueue.isAllProcessed()
        // Saving is only allowed once the queue is drained and no order carries warnings or missing pages
        val gateResult = when {
            !queueFinished -> ProceedGateResult("队列未清空，禁止保存", false)
            finalOrders.any { order -> order.warningTags.isNotBlank() || order.missingPageTypes.isNotBlank() } -> ProceedGateResult(
                "存在异常标记订单，禁止保存", false
            )
            else -> ProceedGateResult("校验通过", true)
        }
        if (gateResult.allowed) {
            // Runs in the fragment's lifecycleScope, not the view's. progressIndex.element is read
            // when the coroutine runs, not when this callback is invoked.
            fragment.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                fragment.saveOrdersAfterRemediation(
                    finalOrders = finalOrders,
                    fullAggResult = aggResult,
                    failedIndices = failedIndices,
                    baseDate = baseDate,
                    progressIndex = progressIndex.element
                )
            }
        } else {
            fragment.appendAiMessage(gateResult.message)
        }
    }
}
