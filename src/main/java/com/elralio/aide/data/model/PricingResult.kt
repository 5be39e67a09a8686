package com.elralio.aide.data.model

// 计算结果
data class PricingResult(
    val baseFare: Double,
    val distanceFare: Double,
    val durationFare: Double,
    val longDistanceFare: Double,
    val nightSurcharge: Double,
    val totalFare: Double,
    val minFare: Double,
    val finalFare: Double,
    val commission: Double,
    val driverIncome: Double,
    val matchedRule: PricingRule
)
