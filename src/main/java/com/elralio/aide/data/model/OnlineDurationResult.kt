package com.elralio.aide.data.model

/**
 * 在线时长计算结果。
 */
data class OnlineDurationResult(
    val hours: Double,              // 在线时长（小时）
    val isEstimated: Boolean,       // true=估算, false=精确
    val source: String              // 数据来源
)
