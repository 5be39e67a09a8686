package com.elralio.aide.data.model

/** 提交反馈请求体 */
data class FeedbackSubmitRequest(
    val content: String,
    val imageUrls: List<String>? = null,
    val audioUrl: String? = null,
    val transcribedText: String? = null,
    val feedbackType: String = "OTHER",
    val context: FeedbackContext? = null
)
