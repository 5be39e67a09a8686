/*
 * Holds the summary fields of one feedback item, with an optional image, latest reply and unread
 * flag.
 */
package com.elralio.aide.data.model

data class FeedbackCard(
    val feedbackId: Long,
    val contentSummary: String,
    val feedbackType: String,
    val status: String,
    val imageUrl: String? = null,
    val imageCount: Int = 0,
    val createdAt: Long,
    val latestReply: String? = null,
    val hasUnread: Boolean = false,
)
