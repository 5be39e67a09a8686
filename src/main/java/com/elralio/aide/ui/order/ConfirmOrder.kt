/*
 * Confirms a draft order for the current session through the repository. Only when a confirmed
 * order comes back does it switch to the main thread, dismiss that order's view and post a summary
 * line with the time and route.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderRecognitionFragment.confirmOrder(order: Order) {
    val confirmedOrder = orderRepo.confirmDraft(sessionId, order.orderId)
    if (confirmedOrder != null) {
        Log.d("OrderRecognitionFrag", "用户确认订单: ${order.orderId}, 状态已变为PAID")
        withContext(Dispatchers.Main) {
            dismissOrder(order.orderId)

            // 显示汇总
            val timeStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(Date(confirmedOrder.orderTime))
            appendAiMessage("✅ 订单已确认：$timeStr | ${confirmedOrder.startPoint}→${confirmedOrder.endPoint}")
        }
    }
}
