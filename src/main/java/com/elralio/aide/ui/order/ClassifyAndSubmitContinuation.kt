/*
 * Replaces the progress bubble with feedback messages, then sorts results into A (list-page orders
 * missing a detail or fee page), B (unmatched screenshots that are empty or resemble a list-page
 * order) and C (the rest). B items and then A items feed a RemediationQueue, whose completion
 * callback gets mutable copies of the orders and failed indices plus the shared progress index.
 * Saving starts in the background without waiting, and the send button is restored at once.
 */
package com.elralio.aide.ui.order

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.AClassItem
import com.elralio.aide.service.ocr.AggregationResult
import com.elralio.aide.service.ocr.BClassItem
import com.elralio.aide.service.ocr.ClassifyResult
import com.elralio.aide.service.ocr.FragmentClassifier
import com.elralio.aide.service.ocr.ScreenshotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Date

internal suspend fun OrderRecognitionFragment.classifyAndSubmit(progressIndex: Ref.IntRef, integrityCheck: IntegrityCheckResult, finalOrders: List<Order>, fullAggResult: AggregationResult, failedIndices: List<Int>, baseDate: Date) {
    // Stops before touching chatMessages or the binding once the fragment's view is gone.
    if (!isViewAlive()) return
    // 移除进度消息
    if (progressIndex.element >= 0 && progressIndex.element < chatMessages.size) {
        chatMessages.removeAt(progressIndex.element)
        chatAdapter.notifyItemRemoved(progressIndex.element)
    }
    // 显示碎片状态分析反馈
    chatMessages.add(ChatMessage(RecognitionSource.AI, integrityCheck.bubbleMessage))
    chatAdapter.notifyItemInserted(chatMessages.size - 1)
    chatMessages.add(ChatMessage(RecognitionSource.AI, "💡 你可以通过 ➕ 号补传缺少的截图，或点击图片删除误传的截图，然后重新提交识别。\n如无法补全，可点击「清空重传」重新上传完整截图。"))
    chatAdapter.notifyItemInserted(chatMessages.size - 1)
    // 滚动到底部
    scrollToBottom()
    // ── 核心：碎片状态分类 A/B/C ──
    val completeOrders = finalOrders.filter { o -> o.isListPage }
    val incompleteOrders = finalOrders.filter { o -> !o.isListPage }
    val unmatchedFragments = fullAggResult.unmatchedFragments
    val aClassItems = ArrayList<AClassItem>()
    val bClassItems = ArrayList<BClassItem>()
    val cClassFragments = ArrayList<ScreenshotFragment>()
    // A类：列表页有但缺行程详情页或费用明细页截图的订单
    for (order in completeOrders) {
        val displayAmount = order.driverTotalIncome.trim().toString()
        // 跳过收入为空或为0的无效记录
        if (displayAmount.isBlank() || displayAmount == "—" || displayAmount == "NO_AMOUNT" || displayAmount.toDoubleOrNull() == 0.0) continue
        // One order can yield two A items, one per missing page type.
        if (!order.hasDetailPage) {
            aClassItems.add(AClassItem(order, "DETAIL", "列表页有订单但无行程详情页截图"))
        }
        if (!order.hasFeePage) {
            aClassItems.add(AClassItem(order, "FEE", "列表页有订单但无费用明细页截图"))
        }
    }
    // B类/C类：有截图但聚合后未找到对应列表页
    for (unmatched in unmatchedFragments) {
        val aggregatedOrder = unmatched.fragment
        val sourceImages = unmatched.imagePaths
        // 空文本截图（OCR返回空）
        val isEmptyText = aggregatedOrder.driverTotalIncome == "—" && aggregatedOrder.startPoint == "—" && aggregatedOrder.endPoint == "—"
        val isAllNA = aggregatedOrder.driverTotalIncome.isBlank() && aggregatedOrder.startPoint.isBlank() && aggregatedOrder.endPoint.isBlank()
        // 尝试与列表页订单匹配（时间、金额或起终点相近）
        var matchedCompleteOrder: Order? = null
        // The first list-page order that passes any test wins, tested in order: time, amount, then
        // start or end similarity.
        for (complete in completeOrders) {
            val t1 = aggregatedOrder.orderTime
            val t2 = complete.orderTime
            // A zero time counts as unknown and skips this test; for example, times 45,000 ms
            // apart match, while 61,000 ms apart do not.
            if (t1 != 0L && t2 != 0L && kotlin.math.abs(t1 - t2) <= 60_000L) {
                matchedCompleteOrder = complete; break
            }
            val amt1o = aggregatedOrder.driverTotalIncome.toDoubleOrNull()
            val amt2o = complete.driverTotalIncome.toDoubleOrNull()
            // Both amounts must parse; 25.5 and 26.3 differ by 0.8 and match, while 25.5 and 27.0
            // do not.
            if (amt1o != null && amt2o != null && kotlin.math.abs(amt1o - amt2o) <= 1.0) {
                matchedCompleteOrder = complete; break
            }
            if (FragmentClassifier.isSimilarFragment(aggregatedOrder.startPoint, complete.startPoint) ||
                FragmentClassifier.isSimilarFragment(aggregatedOrder.endPoint, complete.endPoint)) {
                matchedCompleteOrder = complete; break
            }
        }
        // Empty text outranks a match, so such items carry no anchor.
        if (isEmptyText || isAllNA) {
            bClassItems.add(BClassItem(aggregatedOrder, sourceImages, null, "OCR返回空文本"))
        } else if (matchedCompleteOrder != null) {
            bClassItems.add(BClassItem(aggregatedOrder, sourceImages, matchedCompleteOrder, "截图已上传但未能匹配到订单: ${matchedCompleteOrder.buildAggregationKey()}"))
        } else {
            // C fragments go only into ClassifyResult and are not queued.
            cClassFragments.add(ScreenshotFragment(aggregatedOrder, sourceImages))
        }
    }
    // 输出分类日志
    Log.d("FragmentClassifier", "【碎片状态分类】A类${aClassItems.size}笔, B类${bClassItems.size}张, C类${cClassFragments.size}张")
    // ── 构建 ClassifyResult ──
    val classifyResult = ClassifyResult(
        aClassItems,
        bClassItems,
        cClassFragments)
    // ── 用状态机接管阶段一（B类+A类）──
    val remediationQueueRef = Ref.ObjectRef<RemediationQueue?>()
    val queueEmptyCallback = RemediationCompleteAction(this, classifyResult, remediationQueueRef, finalOrders.toMutableList(), failedIndices.toMutableList(), baseDate, progressIndex)
    remediationQueueRef.element = RemediationQueue(
        RemediationSuccessLogger(),
        RemediationFailureLogger(),
        queueEmptyCallback
    )
    // 构建队列（B类在前，A类在后）
    // Mask 0x30 keeps the image list and sets the pending state and empty error; 0x38 also
    // defaults the image list to empty.
    val b1 = bClassItems.map { RemediationItem(it.matchedAnchor?.orderId ?: "", "DETAIL", it.matchedAnchor ?: it.fragment, it.imagePaths, 0x30) }
    val a1 = aClassItems.map { RemediationItem(it.anchor.orderId, it.missingPageType, it.anchor, emptyList<String>(), 0x38) }
    // B items sit ahead of A items in the single batch handed to the queue.
    remediationQueueRef.element!!.addItems(ArrayList(b1 + a1))
    Log.d("OrderRecognitionFrag", "【碎片状态分类】阶段二：跳过RemediationDialog，状态机接管(A=${classifyResult.aClassCount},B=${classifyResult.bClassCount},C=${classifyResult.cClassCount})")
    // ── 阶段二：后台继续后续流程 ──
    lifecycleScope.launch(Dispatchers.IO) {
        saveOrdersAfterRemediation(finalOrders, fullAggResult, failedIndices, baseDate, progressIndex.element)
    }
    // 提交完成，恢复发送按钮
    binding.progressBar.setVisibility(View.GONE); binding.btnSend.setClickable(true); binding.btnSend.setAlpha(1f); binding.btnSend.setImageResource(android.R.drawable.ic_menu_send)
    finishRecognition()
}
