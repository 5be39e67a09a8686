/*
 * Holds one page of FeedbackCard entries with totals and an unread flag; the defaults describe an
 * empty page 0 of size 20.
 */
package com.elralio.aide.data.model

data class FeedbackHistoryResponse(
    val totalPoints: Int = 0,
    val hasUnread: Boolean = false,
    val feedbacks: List<FeedbackCard> = emptyList(),
    val page: Int = 0,
    val size: Int = 20,
    val total: Long = 0
)
