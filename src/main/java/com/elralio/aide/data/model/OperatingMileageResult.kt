package com.elralio.aide.data.model

/**
 * 运营里程计算结果。
 */
data class OperatingMileageResult(
    val orderMileage: Double,            // 订单里程
    val emptyMileage: Double,            // 空驶里程
    val operatingMileage: Double,        // 运营里程
    val nonOperatingMileage: Double,     // 非运营里程
    val commuteMileage: Double = 0.0,    // 通勤里程
    val hasClockMileage: Boolean = false, // 是否有打卡里程
    val hasStartClock: Boolean = false,   // 是否有上班打卡
    val startClockMileage: Double? = null // 上班打卡里程
)
