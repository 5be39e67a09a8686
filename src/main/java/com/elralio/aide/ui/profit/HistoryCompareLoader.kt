/*
 * Loads the driver's empty-run rate comparison, but only for historical data. Otherwise it returns
 * null without making a request. Null data or a caught exception yields an empty
 * CompareDataResponse.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import com.elralio.aide.data.model.CompareDataResponse

/** 空驶率对比，仅历史数据时加载 */
class HistoryCompareLoader(
    private val fragment: ProfitCalculationFragment,
    private val driverUid: String,
    private val isHistory: Boolean,
) {
    suspend fun load(): CompareDataResponse? {
        if (!isHistory) return null
        return try {
            val r = fragment.apiService.getCompareData(driverUid, "emptyRate")
            r.data ?: CompareDataResponse()
        } catch (e: Exception) {
            Log.w("ProfitCalcFrag", "空驶率对比失败: ${e.message}")
            CompareDataResponse()
        }
    }
}
