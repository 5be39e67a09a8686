/*
 * Request payload for creating a subscription order, carrying a nullable coupon id.
 */
package com.elralio.aide.data.remote.subscription

data class CreateSubOrderRequest(
    val couponId: Long?,
)
