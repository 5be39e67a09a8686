/*
 * Holds one day's order batches, its date and a revoked flag.
 */
package com.elralio.aide.data.remote.response

data class DayBatches(
    val orderDate: String = "",
    val revoked: Boolean = false,
    val batches: List<OrderBatch> = emptyList()
)
