package com.elralio.aide.data.model

/** 反馈回复条目 */
data class FeedbackReplyItem(
    val replyId: Long,
    val content: String,
    val replier: String,
    val replyTime: Long,
    val isFirstResponse: Boolean
)
