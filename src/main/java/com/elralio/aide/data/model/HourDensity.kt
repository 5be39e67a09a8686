/*
 * Pairs an hour label with its order count and a density label.
 */
package com.elralio.aide.data.model

data class HourDensity(
    val hourLabel: String = "",
    val orderCount: Int = 0,
    val densityLabel: String = ""
)
