package com.elralio.aide.data.model

/**
 * 批量识别响应：批次ID和识别结果列表
 */
data class BatchOcrResponse(
    /** 批量识别会话ID */
    val batchSessionId: String,

    /** 识别结果列表 */
    val resultList: List<OcrResultItem>
)
