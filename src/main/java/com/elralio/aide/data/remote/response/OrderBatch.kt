package com.elralio.aide.data.remote.response

import java.math.BigDecimal

/** 订单批次 */
data class OrderBatch(
    /** 服务端批次ID */
    val batchId: String = "",
    /** 订单数量 */
    val orderCount: Int = 0,
    /** 流水 */
    val flow: BigDecimal? = null,
    /** 上传时间戳 */
    val uploadTime: Long? = null
)
