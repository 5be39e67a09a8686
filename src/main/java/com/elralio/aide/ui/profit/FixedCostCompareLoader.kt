/*
 * Loads the driver's fixed-cost allocation comparison; null data or any caught exception yields an
 * empty CompareDataResponse, and the failure message is logged as a warning.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import com.elralio.aide.data.model.CompareDataResponse

/** 固定分摊对比 */
class FixedCostCompareLoader(
    private val fragment: ProfitCalculationFragment,
    private val driverUid: String,
) {
    suspend fun load(): CompareDataResponse {
        return try {
            val r = fragment.apiService.getCompareData(driverUid, "fixedCost")
            r.data ?: CompareDataResponse()
        } catch (e: Exception) {
            Log.w("ProfitCalcFrag", "固定分摊对比失败: ${e.message}")
            CompareDataResponse()
        }
    }
}
