/*
 * Describes a subscription coupon, with its amount as a BigDecimal and its expiry kept as an
 * unparsed string.
 */
package com.elralio.aide.data.remote.subscription

import java.math.BigDecimal

data class SubCoupon(
    val id: Long,
    val name: String,
    val amount: BigDecimal,
    val validTo: String,
)
