package com.elralio.aide.service.ocr

import android.net.Uri

/** How a screenshot of a batch was handled when it was not read into an order. */
enum class AuditStatus {
    IGNORED,
    OCR_FAILED
}

/**
 * Audit entry of one screenshot: its page type and classifier confidence, what happened to it
 * and why, and how much text local OCR read from it.
 */
data class ScreenshotAuditRecord(
    val uri: Uri,
    val pageType: OcrPageType,
    val confidence: Double,
    val status: AuditStatus,
    val reason: String,
    val textLength: Int
)
