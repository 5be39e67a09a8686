package com.elralio.aide.service.ocr

/**
 * One fee page handed to the fee-text batch parser: its index in the batch, its Uri, its local OCR
 * text, the platform read from that text, and the image hash.
 */
data class BatchPageInput(
    val pageIndex: Int,
    val uri: String,
    val ocrText: String,
    val platform: String,
    val hash: String?
) {
    val index: Int get() = pageIndex
    val text: String get() = ocrText
    val platformHint: String get() = platform
    val imageSha256: String? get() = hash
}
