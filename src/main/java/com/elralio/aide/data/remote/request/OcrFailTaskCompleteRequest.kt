package com.elralio.aide.data.remote.request

/**
 * OCR失败任务完成请求
 */
data class OcrFailTaskCompleteRequest(
    val driverUuid: String,
    val result: String,
    val reason: String? = null
)
