/*
 * Pairs an order amount with its time, which is kept as text.
 */
package com.elralio.aide.data.model

data class OrderSummary(
    val amount: Double = 0.0,
    val time: String = ""
)
