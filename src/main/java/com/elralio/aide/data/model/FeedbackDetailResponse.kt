/*
 * Holds the full record of one feedback item: its content, media, context, replies and status
 * timeline, plus optional points and a duplicate reference.
 */
package com.elralio.aide.data.model

/**
 * replies and statusTimeline default to empty lists, while imageUrls stays nullable.
 */
data class FeedbackDetailResponse(
    val feedbackId: Long,
    val content: String,
    val imageUrls: List<String>? = null,
    val audioUrl: String? = null,
    val transcribedText: String? = null,
    val feedbackType: String,
    val status: String,
    val context: FeedbackContext? = null,
    val createdAt: Long,
    val replies: List<FeedbackReplyItem> = emptyList(),
    val statusTimeline: List<FeedbackStatusTimelineItem> = emptyList(),
    val pointsAwarded: Int? = null,
    val duplicateOf: Long? = null,
)
