package com.elralio.aide.service.ocr

/**
 * Outcome of one VL recognition call on the backend: the model's text (JSON) on success, the
 * error otherwise.
 */
data class VlResult(
    val isSuccess: Boolean,
    val content: String,
    val error: String?
) {
    /** The model's JSON text. */
    val jsonStr: String get() = content
}
