/*
 * Holds aggregated statistics for one group key, with every field defaulted.
 */
package com.elralio.aide.data.model

data class GroupStat(
    val groupKey: String = "",
    val orderCount: Int = 0,
    val totalFlow: Double = 0.0,
    val avgAmount: Double = 0.0,
    val ratio: Double = 0.0
)
