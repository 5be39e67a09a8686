/*
 * Sends the order ids to the day-check endpoint and returns its summary. It returns null when the
 * response is unsuccessful or the call throws; a thrown error is only logged.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.remote.response.DayCheckRequest
import com.elralio.aide.data.remote.response.DayCheckSummary

internal suspend fun ProfitCalculationFragment.fetchDayCheck(orders: List<Order>): DayCheckSummary? {
    var result: DayCheckSummary? = null
    try {
        val resp = apiService.dayCheck(
            DayCheckRequest(orders.map { it.orderId })
        )
        if (resp.isSuccess) result = resp.data
    } catch (e: Exception) {
        Log.w("ProfitCalcFrag", "当日体检核对失败: ${e.message}")
    }
    return result
}
