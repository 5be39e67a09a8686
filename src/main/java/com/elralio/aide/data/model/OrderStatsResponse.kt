/*
 * Wraps a list of group statistics, which is empty by default.
 */
package com.elralio.aide.data.model

data class OrderStatsResponse(
    val groupStats: List<GroupStat> = emptyList()
)
