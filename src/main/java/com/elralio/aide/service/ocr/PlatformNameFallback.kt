/*
 * Resolves a platform from OCR text, defaulting to DIDI when unresolved.
 */
package com.elralio.aide.service.ocr

class PlatformNameFallback(private val service: OcrService) : (String) -> String {
    override fun invoke(s: String): String = service.resolvePlatform(s, null) ?: "DIDI"
}
