/*
 * Carries several FeedbackEventItem values together in one request body.
 */
package com.elralio.aide.data.model

data class FeedbackEventBatchRequest(
    val events: List<FeedbackEventItem>
)
