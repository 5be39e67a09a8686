/*
 * Fetches orders for the window before a given day start for ProfitCalculationFragment, returning
 * null rather than throwing on failure.
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.Order
import android.util.Log

internal suspend fun ProfitCalculationFragment.fetchDayHistory(dayStart: Long): List<Order>? {
    return try {
        // 取当天之前 30 天的订单
        val resp = apiService.getOrderList(dayStart - 30L * 24 * 60 * 60 * 1000L, dayStart)
        resp.data
    } catch (e: Exception) {
        Log.w("ProfitCalcFrag", "当日体检历史订单失败: " + e.message)
        null
    }
}
