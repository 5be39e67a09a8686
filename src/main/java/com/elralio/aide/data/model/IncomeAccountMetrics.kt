/*
 * Bundles income statistics: order counts, average flow, extreme orders, peak hours and days, and
 * price and hour distributions.
 */
package com.elralio.aide.data.model

/**
 * Each field defaults to zero, empty or null, so an empty instance needs no arguments.
 */
data class IncomeAccountMetrics(
    val validOrderCount: Int = 0,
    val cancelledOrderCount: Int = 0,
    val avgFlow: Double = 0.0,
    val maxAmountOrder: OrderSummary? = null,
    val minAmountOrder: OrderSummary? = null,
    val maxEfficiencyHour: String = "",
    val maxEfficiencyHourCount: Int = 0,
    val maxRevenueHour: String = "",
    val maxRevenueHourAmount: Double = 0.0,
    val maxEfficiencyDay: String = "",
    val maxRevenueDay: String = "",
    val priceDistribution: List<PriceRange> = emptyList(),
    val hourDensity: List<HourDensity> = emptyList()
)
