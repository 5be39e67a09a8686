/*
 * Builds the chat summary for one recognized batch and swaps it in for the progress entry. It then
 * clears the per-batch fragment, image and recognizer state, and starts a new session. The dedup
 * result, failed screenshot indices and aggregation result only shape the text, plus a duplicate
 * dialog. The last chat entry is handed to ContinueSyncCoroutine on the IO dispatcher together
 * with the merged orders.
 */
package com.elralio.aide.ui.order

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderMoney
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.service.ocr.AggregationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Posts the batch summary to the chat, resets the input state and starts the cloud sync.
internal fun OrderRecognitionFragment.sendBatchSummary(
    baseDate: Date,
    mergedOrders: List<Order>,
    dedupResult: DedupResult,
    failedIndices: List<Int>,
    fullAggResult: AggregationResult,
    progressIdx: Int,
) {
    binding.progressBar.visibility = View.GONE
    binding.btnSend.isClickable = true
    binding.btnSend.alpha = 1f
    binding.btnSend.setImageResource(android.R.drawable.ic_menu_send)
    resetInput()

    // Formats only the date in a Chinese year-month-day pattern, so the time of day in baseDate is
    // dropped.
    val sdf = SimpleDateFormat("yyyy年M月d日", Locale.getDefault())
    val batchDateStr = sdf.format(baseDate)
    val validOrders = mergedOrders.filter { it.orderStatus != OrderStatus.CANCELLED }
    val cancelledCount = mergedOrders.count { it.orderStatus == OrderStatus.CANCELLED }
    // Cancelled orders are left out of the total, and an order with a null earned amount adds 0.0.
    // For example, 30.5, null and a cancelled 12.0 give ¥30.50, while the count still shows 3
    // orders.
    val totalAmount = validOrders.sumOf { OrderMoney.earned(it) ?: 0.0 }

    val summary = StringBuilder()

    if (mergedOrders.isNotEmpty()) {
        val platformName = if (selectedPlatform.isBlank()) "未知" else selectedPlatform
        summary.append("本批次收集${platformName} ${batchDateStr} 订单共 ${mergedOrders.size} 单，流水总额 ¥${String.format("%.2f", totalAmount)} 元")
        if (cancelledCount > 0) summary.append("（含 ${cancelledCount} 单取消）")
        if (dedupResult.skippedCount > 0) {
            summary.append("（${dedupResult.skippedCount} 单重复已跳过）")
            summary.append("\n")
        }
        // A null errorMsg is read as a successful cloud write.
        if (dedupResult.errorMsg == null) {
            summary.append("。已安全存入云端 ✅\n")
        } else {
            summary.append("。同步异常：${dedupResult.errorMsg}")
            summary.append("\n")
        }
        if (dedupResult.skippedCount > 0) {
            PlatformDialogs.showDuplicateDialog(requireContext(), dedupResult.skippedCount, dedupResult.writeCount)
        }
        if (failedIndices.isNotEmpty()) {
            summary.append("第 ${failedIndices.joinToString("、")} 张截图无法识别，请删除后重新上传清晰截图。")
            summary.append("\n")
        }
        summary.append("──── 详细列表 ────\n")
        // Orders are numbered by their position after sorting with SortComparator(1), not by their
        // merge order.
        for ((idx, order) in mergedOrders.sortedWith(SortComparator(1)).withIndex()) {
            summary.append(ChatSummaryParser.formatOrderLine(idx, order))
            summary.append("\n")
        }
        summary.append("\n智行助手提示：坚持记录您每天跑的订单，数据越完整，智行助手给您的成本、收入分析和建议就越贴合您的实际情况。\n")
    } else {
        // Without orders, the notice gets the pending fragment count, and the anomaly flag is true
        // only if aggregation saw at least one fragment.
        summary.append(
            buildNoOrderNotice(
                pendingFragments.size,
                fullAggResult.isAnomaly && fullAggResult.totalFragmentCount > 0,
            )
        )
    }

    // Replace the progress placeholder with the summary message
    if (progressIdx >= 0 && progressIdx < chatMessages.size) {
        // The bounds check skips removal for a negative or stale index, and the notify call keeps
        // the adapter in step with the list.
        chatMessages.removeAt(progressIdx)
        chatAdapter.notifyItemRemoved(progressIdx)
    }
    addBotMessage(summary.toString(), if (mergedOrders.isNotEmpty()) mergedOrders else null)

    // This takes whatever entry is last after addBotMessage.
    val progressMsg = chatMessages.last()

    // Pending fragments are kept when the batch produced no orders. The other collections are
    // cleared either way.
    if (mergedOrders.isNotEmpty()) pendingFragments.clear()
    unmatchedFragments.clear()
    selectedImageUris.clear()
    processedImageIndices.clear()
    recognizer.reset()
    updateSessionId(java.util.UUID.randomUUID().toString())
    updateSendButton()
    updateHeader()

    lifecycleScope.launch(Dispatchers.IO) {
        ContinueSyncCoroutine(dedupResult, progressMsg, mergedOrders)
    }
}
