package com.elralio.aide.data.remote.request

/**
 * VL识别请求
 */
data class VlRecognizeRequest(
    /** 单张图片Base64编码 */
    val imageBase64: String? = null,
    /** 多张图片Base64列表 */
    val imageBase64List: List<String>? = null,
    /** Prompt模板，默认LIST */
    val promptTemplate: String = "LIST",
    /** OCR文本（可选） */
    val ocrText: String? = null,
    /** 平台标识 */
    val platform: String? = null,
    /** 是否跳过截图 */
    val skipCapture: Boolean? = null
)
