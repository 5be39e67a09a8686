package com.elralio.aide.data.model

/** 反馈状态时间线条目 */
data class FeedbackStatusTimelineItem(
    val changeId: Long,
    val fromStatus: String? = null,
    val toStatus: String,
    val changeTime: Long,
    val changer: String
)
