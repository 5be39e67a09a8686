package com.elralio.aide.data.model

/**
 * 同步结果
 */
data class FeedbackPointsSyncResponse(
    val totalPoints: Int = 0,
    val badge: String? = null,
    val pointsRecords: List<FeedbackPointsRecordItem> = emptyList()
)
