/*
 * Carries the list of order ID strings to check.
 */
package com.elralio.aide.data.remote.response

data class DayCheckRequest(
    val orderIds: List<String>
)
