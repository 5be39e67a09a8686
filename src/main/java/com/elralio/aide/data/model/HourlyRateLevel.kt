package com.elralio.aide.data.model

// ==================== 时薪级别判断模型 ====================

data class HourlyRateLevel(
    val value: Double,
    val source: String,
    val level: String,
    val isAvailable: Boolean
)
