/*
 * Builds the profile dashboard state from remote upload statistics and locally stored orders, then
 * writes one ProfileData into the model's profile state. The network call and both repository
 * queries run in order inside a single try, so any exception from them replaces the state with a
 * default ProfileData.
 */
package com.elralio.aide.ui.profile

import com.elralio.aide.data.repository.getOrdersByTimeRange
import java.time.LocalDate
import java.time.ZoneId

suspend fun LoadDashboardStats(model: ProfileViewModel) {
        try {
            val resp = model.getApiService().getDashboardStats()
            val d = resp.data
            // A nonzero response code, a missing data map, an absent key or a non-numeric value
            // each fall back to 0, or 0.0 for ra.
            val uc = if (resp.code == 0) (d?.get("uploadCount") as? Number)?.toInt() ?: 0 else 0
            val ra = if (resp.code == 0) ((d?.get("recommendAccuracy") as? Number)?.toDouble() ?: 0.0) else 0.0
            val now = System.currentTimeMillis()
            // Local midnight in the device's time zone.
            val todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val todayOrders = model.getOrderRepository().getOrdersByTimeRange(todayStart, now)
            val todayIncome = todayOrders.sumOf { it.actualAmount }
            val allOrders = model.getOrderRepository().getOrders()
            val totalIncome = allOrders.sumOf { it.actualAmount }
            // uc fills two constructor positions, and today's window runs from local midnight up
            // to now.
            model.getProfileState().value = ProfileData(todayIncome, todayOrders.size, totalIncome, allOrders.size, 0, "新手", uc, uc, ra)
        } catch (_: Exception) {
            model.getProfileState().value = ProfileData()
        }
}
