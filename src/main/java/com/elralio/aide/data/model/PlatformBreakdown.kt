/*
 * Sums orders per platform: name, count and amount must be given, while the other three fields
 * default to zero.
 */
package com.elralio.aide.data.model

data class PlatformBreakdown(
    val platformName: String,
    val orderCount: Int,
    val totalAmount: Double,
    val distance: Double = 0.0,
    val cancelledCount: Int = 0,
    val effectiveCount: Int = 0
)
