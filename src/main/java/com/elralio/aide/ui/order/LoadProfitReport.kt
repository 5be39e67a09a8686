/*
 * Loads the cached profile and cost periods, then opens the cost estimate sheet for the current
 * month with save and info-collection callbacks.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.ProfileConfig
import com.elralio.aide.ui.profit.CostEstimateSheet
import com.elralio.aide.ui.profit.MonthContext
import java.time.LocalDate

suspend fun OrderRecognitionFragment.loadProfitReport() {
    // If a load fails, the profile falls back to null and the cost periods to an empty list, so
    // the sheet still opens.
    val cachedProfile: ProfileConfig? = try { profitInputs.loadCachedProfile() } catch (e: Exception) { null }
    val cachedCostPeriods: List<CostPeriod> = try { profitInputs.loadCostPeriods() } catch (e: Exception) { emptyList() }
    // This is checked after the suspending loads, because the view may be gone by then.
    if (!isViewAlive()) return
    // For a date in April this gives 30 days and the label "4 月".
    val date = LocalDate.now()
    CostEstimateSheet.showCostSheet(
        this,
        apiService,
        MonthContext(
            cachedProfile,
            date.lengthOfMonth(),
            "${date.monthValue} 月",
            null,
            cachedCostPeriods
        ),
        SaveCostCompleteAction(fragment = this@loadProfitReport),
        OpenInfoCollectionAction(fragment = this@loadProfitReport)
    )
}
