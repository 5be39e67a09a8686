package com.elralio.aide.data.model

/**
 * All figures default to null, so a partially computed result is still valid.
 */
data class BreakEvenPoint(
    val perKmProfit: Double? = null,
    val netPerKmProfit: Double? = null,
    val breakEvenKm: Double? = null,
    val breakEvenOrderCount: Double? = null,  // 盈亏平衡预计订单量
    val aiHintText: String = ""
)
