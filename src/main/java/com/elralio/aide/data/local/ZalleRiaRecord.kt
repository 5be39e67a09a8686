package com.elralio.aide.data.local

/**
 * 悬浮窗快速打卡/下班记录。
 */
data class ZalleRiaRecord(
    val id: Long = 0,
    val driverUuid: String,
    val clockInTime: Long,                  // 打卡时间戳
    val clockOutTime: Long? = null,         // 下班时间戳（null=未下班）
    val durationSeconds: Int = 0            // 工作时长（秒）
)
