/*
 * Counts distinct order dates, orders created since todayStart, and all orders, returned as a
 * Triple in that order.
 */
package com.elralio.aide.ui.profile

internal suspend fun ProfileFragment.loadOrderStatsCoroutine(todayStart: Long): Triple<Int, Int, Int> {
    // A DAO failure counts as no orders, giving (0, 0, 0).
    val allOrders = try { orderDao.getAllOrders() } catch (e: Exception) { emptyList() }

    val dates = allOrders.map { it.orderDate }
    // Orders dated "x", "x", blank and "—" give 1 punch day.
    val punchDays = dates.filter { it.isNotBlank() && it != "—" }.distinct().size

    var todayCount = 0
    if (allOrders.isNotEmpty()) {
        allOrders.forEach { entity ->
            if (entity.createTime >= todayStart) todayCount++
        }
    }

    val totalOrders = allOrders.size
    return Triple(punchDays, todayCount, totalOrders)
}
