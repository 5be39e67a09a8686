/*
 * Maps a VlRequest to its reason, as FirstFieldExtractor does.
 */
package com.elralio.aide.service.ocr

object ValueExtractorAlt : (VlRequest) -> Any? {
    override fun invoke(it: VlRequest): Any? = it.reason
}
