package com.elralio.aide.data.model

/**
 * 对比数据响应
 */
data class CompareDataResponse(
    val isAvailable: Boolean = false,
    val avg: Double? = null,
    val min: Double? = null,
    val driverCount: Int? = null,
    val threshold: Int? = null
)
