/*
 * Reports the accepted count, which stays 0 when no value is given.
 */
package com.elralio.aide.data.model

data class FeedbackEventBatchResponse(
    val accepted: Int = 0
)
