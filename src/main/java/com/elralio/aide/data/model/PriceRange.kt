/*
 * Holds one price bracket's label, order count and ratio, each defaulting to empty or zero.
 */
package com.elralio.aide.data.model

data class PriceRange(
    val rangeLabel: String = "",
    val orderCount: Int = 0,
    val ratio: Double = 0.0
)
