/*
 * Renders a finished recognition batch into the chat. It first restores the send button and clears
 * input, then builds one summary text whose content depends on three cases: an aggregation
 * anomaly, no orders with zero revenue, or orders with their sync outcome and a sorted detail
 * list. That text becomes one AI bubble, and each unknown-status order gets its own bubble. A
 * server rejection for incomplete data opens a dialog. Every bubble with orders or images is then
 * archived and persisted, and the selected images are cleared only after a non-anomalous result.
 */
package com.elralio.aide.ui.order

import android.util.Log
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
import kotlin.jvm.internal.Ref

/**
 * 结果渲染（修改状态变量）
 */

/** 结果处理与UI渲染 */
internal fun OrderRecognitionFragment.showRecognitionResult(
    baseDate: Date,
    finalOrders: List<Order>,
    fullAggResult: AggregationResult,
    dedupResult: SubmitResult,
    pendingSyncResult: Ref.ObjectRef<SyncResult?>,
    failedIndices: List<Int>,
    progressIndex: Ref.IntRef
) {
    // Guards every binding access below; nothing changes when the view is not alive.
    if (!isViewAlive()) return
    Log.d("OrderRecognitionFrag", "【UI诊断】Main线程执行UI更新")
    binding.progressBar.visibility = View.GONE
    // 恢复发送按钮可用
    binding.btnSend.isClickable = true
    binding.btnSend.alpha = 1.0f
    binding.btnSend.setImageResource(android.R.drawable.ic_menu_send)

    // 清空输入捕获区
    resetInput()

    val fmtBase = SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(baseDate)

    // 非取消订单才计入流水
    val revenueOrders = finalOrders.filter { it.orderStatus != OrderStatus.CANCELLED }
    val cancelledCount = finalOrders.count { it.orderStatus == OrderStatus.CANCELLED }
    // Orders with no earned amount count as 0.0, so earned values 12.5, null and 8.0 total 20.5.
    val totalRevenue = revenueOrders.sumOf { OrderMoney.earned(it) ?: 0.0 }

    val sb = StringBuilder()
    val unknownStatusOrders = mutableListOf<Order>()

    // The anomaly case wins even when orders exist, and it hides retry.
    if (fullAggResult.isAnomaly) {
        binding.btnRetry.visibility = View.GONE
        sb.appendLine("⚠️ 识别异常：没能从截图中认出${missingFieldLabel()}，订单对不上。")
        sb.appendLine("请确认截图里有${missingFieldLabel()}，再重新识别。")
    } else if (finalOrders.isEmpty() && totalRevenue == 0.0) {
        sb.appendLine(fragmentCountText(selectedUris.size, subPage = false))
        binding.btnRetry.visibility = View.VISIBLE
        binding.btnRetry.setOnClickListener(OrderMenuClickListener(this, 8))
    } else {
        binding.btnRetry.visibility = View.GONE
        val platform = if (selectedPlatform.isBlank()) "未知" else selectedPlatform

        // 总标题：店名 + 日期 + 单量 + 流水
        sb.append("本批次收集$platform $fmtBase 订单共 ${finalOrders.size} 单，流水总额 ¥${String.format("%.2f", totalRevenue)} 元")
        // 取消单注记
        if (cancelledCount > 0) sb.append("（含 $cancelledCount 单取消）")

        if (dedupResult.dedupSkipped > 0) {
            sb.appendLine("（${dedupResult.dedupSkipped} 单重复已跳过）")
        }

        // 同步结果提示
        val pendingResult = pendingSyncResult.element
        val pendingBatchId = pendingResult?.queuedBatchId
        val serverNotStoredCount = pendingResult?.serverNotStoredCount ?: 0
        // Any errorMsg overrides the rest; otherwise a queued batch id comes first, then the count
        // of orders the server did not store, then plain success.
        if (dedupResult.errorMsg == null && pendingBatchId != null) {
            sb.appendLine(ChatSummaryParser.buildPendingNotice(pendingBatchId))
        } else if (dedupResult.errorMsg == null && serverNotStoredCount > 0) {
            sb.appendLine("。有 $serverNotStoredCount 单服务器没收下，算账页暂时看不到，请在下方核对 ⚠️")
        } else if (dedupResult.errorMsg == null) {
            sb.append("。已安全存入云端 ✅\n")
        } else {
            sb.appendLine("。同步异常：${dedupResult.errorMsg}")
        }
        // 重复订单告警
        if (dedupResult.dedupSkipped > 0) {
            OrderDialogs.showDuplicateDialog(requireContext(), dedupResult.dedupSkipped, dedupResult.savedCount)
        }

        // 失败截图告警
        if (failedIndices.isNotEmpty()) {
            val failedNames = failedIndices.joinToString("、")
            sb.appendLine("第 $failedNames 张截图无法识别，请删除后重新上传清晰截图。")
        }

        // 详细列表
        sb.appendLine("──── 详细列表 ────")
        // Line numbers i follow the sorted order, and unknown-status orders are collected in that
        // same order for their bubbles below.
        finalOrders.sortedWith(SortComparator(2)).forEachIndexed { i, o ->
            sb.appendLine(ChatSummaryParser.formatOrderLine(i, o))
            if (o.orderStatus == OrderStatus.UNKNOWN_STATUS) unknownStatusOrders.add(o)
        }

        // 状态未知订单汇总行
        if (unknownStatusOrders.isNotEmpty()) {
            sb.appendLine()
            sb.appendLine("❓ 另有 ${unknownStatusOrders.size} 单状态未知，需人工确认（见下方卡片）")
        }

        // 记录引导提示
        sb.appendLine("\n晴川助手提示：坚持记录您每天跑的订单，数据越完整，晴川助手给您的成本、收入分析和建议就越贴合您的实际情况。")
    }

    // 移除进度提示气泡
    chatMessages.removeAt(progressIndex.element)
    chatAdapter.notifyItemRemoved(progressIndex.element)

    // 未归档的图片卡片标记为识别完成
    for (idx in chatMessages.indices) {
        // Only image cards not yet archived are marked completed and persisted.
        if (chatMessages[idx].type == RecognitionSource.USER_IMAGES && !chatMessages[idx].isArchived) {
            chatMessages[idx].imageStatus = "COMPLETED"
            persistMessage(chatMessages[idx])
        }
    }

    // 诊断：确认气泡创建前的状态
    Log.d("OrderRecognitionFrag", "【UI诊断】即将调用addAIBubble, sb长度=${sb.length}, finalOrders.size=${finalOrders.size}")
    // 添加结果气泡
    appendAiMessage(sb.toString(), if (finalOrders.isNotEmpty()) finalOrders else null)

    // 状态未知订单：逐个独立气泡推送
    for (uo in unknownStatusOrders) {
        val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(uo.orderTime))
        val start = uo.startPoint
        val end = uo.endPoint
        val msg = "❓ 状态未知，需人工确认：\n  $time | $start→$end"
        // Each unknown-status order is passed as a one-item list so its bubble carries just that
        // order.
        appendAiMessage(msg, null, listOf(uo))
    }

    // 残缺订单被服务器拒绝：弹窗提示补传
    val pendingIncomplete = pendingSyncResult.element
    // Checked outside the three cases, so the rejection dialog can appear alongside any summary.
    if (pendingIncomplete != null && pendingIncomplete.isIncompleteRejection) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setTitle("服务器拒绝接收")
        builder.setMessage(
            "服务器检测到当前提交的订单中，缺少必要的收费明细数据，已拒绝本次接收。\n\n" +
            "详情：${pendingIncomplete.incompleteRejectionMessage}\n\n" +
            "请返回首页，针对缺失的订单进行图片补传后重新提交。")
        builder.setPositiveButton("去补传", OrderRecognitionDialogListener(this, 5))
        builder.create().show()
    }

    // 折叠所有带订单或图片的气泡
    for (msgIdx in chatMessages.indices) {
        // Archives order and image bubbles; only those with a positive dbId are refreshed in
        // storage, on the IO dispatcher.
        if (chatMessages[msgIdx].orders != null || chatMessages[msgIdx].type == RecognitionSource.USER_IMAGES) {
            chatMessages[msgIdx].isArchived = true
            // 持久化折叠状态
            val dbId = chatMessages[msgIdx].dbId
            if (dbId > 0) lifecycleScope.launch(Dispatchers.IO) { refreshBubble(dbId) }
        }
    }

    // A full refresh, since status and archive flags changed on many items.
    chatAdapter.notifyDataSetChanged()

    // 识别成功（有单量或流水，且未触发异常拦截）才清空已选图片
    if (!fullAggResult.isAnomaly && (finalOrders.isNotEmpty() || totalRevenue != 0.0)) {
        selectedUris.clear()
    }
    updateSendState()
    scrollToBottom()
}
