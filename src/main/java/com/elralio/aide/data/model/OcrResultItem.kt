package com.elralio.aide.data.model

/**
 * OCR 识别结果。
 */
data class OcrResultItem(
    val imageName: String,
    val success: Boolean,
    var order: Order? = null,
    val message: String? = null,
    var selected: Boolean = false,
    val status: RecognitionStatus = RecognitionStatus.RECOGNIZED
)
