package com.elralio.aide.data.model

/** 提交反馈响应体 */
data class FeedbackSubmitResponse(
    val feedbackId: Long,
    val isSuspectedDuplicate: Boolean? = null,
    val matchedFeedbackId: Long? = null,
    val sensitiveWordsHit: List<String>? = null
)
