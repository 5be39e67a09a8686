package com.elralio.aide.data.remote.response

/**
 * 撤销结果 DTO
 */
data class RevokeBatchResult(
    val orderDate: String = "",        // 订单日期
    val batchId: String = "",          // 被撤销的批次 ID
    val revokedCount: Int = 0,         // 撤销的订单数
    val orderIds: List<String> = emptyList(),
    val orderTimes: List<Long> = emptyList()
)
