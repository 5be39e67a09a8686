/*
 * Same lookup as PlatformNameFallback: the resolvePlatform result, else DIDI.
 */
package com.elralio.aide.service.ocr

class PlatformNameFallbackAlt(private val service: OcrService) : (String) -> String {
    override fun invoke(s: String): String = service.resolvePlatform(s, null) ?: "DIDI"
}
