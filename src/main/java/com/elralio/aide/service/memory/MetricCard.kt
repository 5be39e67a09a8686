package com.elralio.aide.service.memory

/**
 * 司机画像指标卡：偏好区域与各平台权重
 *
 * @property driverUUID 司机UUID
 * @property preferredRegions 高可信度标签键
 * @property platformWeights 平台偏好标签键 → 权重
 */
data class MetricCard(
    val driverUUID: String,
    val preferredRegions: List<String>,
    val platformWeights: Map<String, Double>
)
