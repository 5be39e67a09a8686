package com.elralio.aide.data.remote.subscription

import java.math.BigDecimal

/**
 * 订阅状态。
 */
data class SubStatus(
    val chargeEnabled: Boolean = false,
    val canUseAi: Boolean = true,
    val active: Boolean = false,
    val expireAt: String? = null,
    val daysLeft: Int = 0,
    val productName: String = "",
    val originalPrice: BigDecimal = BigDecimal.ZERO,
    val salePrice: BigDecimal = BigDecimal.ZERO,
    val days: Int = 30,
    val usableCouponCount: Int = 0,
    val alipayAvailable: Boolean = false,
)
