package com.elralio.aide.data.model

/**
 * 积分明细记录条目
 */
data class FeedbackPointsRecordItem(
    val pointsRecordId: Long,
    val feedbackId: Long,
    val awardedPoints: Int,
    val tier: Int? = null,
    val remark: String? = null,
    val awardedAt: Long
)
