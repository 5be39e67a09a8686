package com.elralio.aide.data.model

// 计价规则
data class PricingRule(
    val id: Long = 0,
    val platform: String,          // 平台标识
    val city: String,              // 城市
    val vehicleType: String,       // 车型
    val timeSlot: String,          // 时段
    val dayType: String,           // 日类型
    val baseFare: Double,          // 起步价
    val baseDistance: Double,      // 基础里程(km)
    val baseDuration: Int,         // 基础时长(分钟)
    val perKmRate: Double,         // 每公里单价
    val perMinuteRate: Double,     // 每分钟单价
    val longDistanceThreshold: Double, // 远距离阈值(km)
    val longDistanceRate: Double,  // 远距离费率
    val minFare: Double,           // 最低消费
    val commissionRate: Double,    // 平台佣金比例
    val dynamicMultiplier: Double = 1.0, // 动态加价倍率
    val nightSurcharge: Double = 0.0,   // 夜间附加费
    val ruleVersion: String = "1.0",     // 规则版本
    val updateTime: Long = System.currentTimeMillis(),
    val isSynced: Boolean = false,       // 是否已同步
    val lastModifiedTime: Long = System.currentTimeMillis()
)
