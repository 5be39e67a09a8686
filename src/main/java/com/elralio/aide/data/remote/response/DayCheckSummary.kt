/*
 * Holds a total and per-category order counts, each defaulting to zero.
 */
package com.elralio.aide.data.remote.response

data class DayCheckSummary(
    val total: Int = 0,
    val consistent: Int = 0,
    val noPlatformRate: Int = 0,
    val missingFee: Int = 0,
    val toCheck: Int = 0,
    val cancelled: Int = 0,
    val other: Int = 0
)
