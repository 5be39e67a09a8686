package com.elralio.aide.data.remote.response

/**
 * 撤销请求 DTO
 */
data class RevokeBatchRequest(
    val orderDate: String,     // 订单日期
    val batchId: String        // 要撤销的批次 ID
)
