package com.elralio.aide.data.remote

/**
 * 补救请求 DTO
 */
data class RemediateRequest(
    val orderId: String,
    val missingPageType: String,
    val imageBase64: String,
    val imageFormat: String = "JPEG"
)
