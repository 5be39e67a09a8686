/*
 * Loads the driver's energy comparison; null data or any caught exception yields an empty
 * CompareDataResponse, and the exception's message is logged as a warning.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import com.elralio.aide.data.model.CompareDataResponse

/** 能耗对比 */
class EnergyCompareLoader(
    private val fragment: ProfitCalculationFragment,
    private val driverUid: String,
) {
    suspend fun load(): CompareDataResponse {
        return try {
            val r = fragment.apiService.getCompareData(driverUid, "energy")
            r.data ?: CompareDataResponse()
        } catch (e: Exception) {
            Log.w("ProfitCalcFrag", "能耗对比失败: ${e.message}")
            CompareDataResponse()
        }
    }
}
