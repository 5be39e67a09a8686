/*
 * Carries cached order statistics for one driver and period, grouped by hour, order type and
 * amount bucket, with totals; every field defaults to empty or zero.
 */
package com.elralio.aide.data.model

data class OrderStatsCacheResponse(
    val driverUuid: String = "",
    val periodType: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val hourStats: List<GroupStat> = emptyList(),
    val orderTypeStats: List<GroupStat> = emptyList(),
    val amountBucketStats: List<GroupStat> = emptyList(),
    val totalOrderCount: Int = 0,
    val totalFlow: Double = 0.0,
    val computeTime: Long = 0L
)
