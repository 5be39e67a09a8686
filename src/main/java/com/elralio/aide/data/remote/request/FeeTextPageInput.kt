package com.elralio.aide.data.remote.request

/** 每页 OCR 全文输入 */
data class FeeTextPageInput(
    val pageIndex: Int,
    val ocrText: String,
    val platformHint: String = "",
    val imageSha256: String? = null,
)
