/*
 * Models a subscription order, with its price breakdown in BigDecimal and its payment deadline and
 * grant end as strings; status stays a raw string that the two derived flags test.
 */
package com.elralio.aide.data.remote.subscription

import java.math.BigDecimal

/**
 * 订阅订单。
 */
data class SubOrder(
    val orderNo: String,
    val status: String,
    val productName: String,
    val originalPrice: BigDecimal,
    val salePrice: BigDecimal,
    val couponAmount: BigDecimal,
    val payAmount: BigDecimal,
    val days: Int,
    val payChannel: String,
    val payDeadline: String,
    val grantedUntil: String? = null,
    /** 支付宝订单串，可为空。 */
    val alipayOrderString: String? = null,
    /** 是否支付宝沙箱订单 */
    val sandbox: Boolean = false,
) {
    /**
     * Exact, case-sensitive match; any other status leaves both isPaid and isPending false.
     */
    val isPaid: Boolean get() = status == "PAID"
    val isPending: Boolean get() = status == "PENDING"
}
