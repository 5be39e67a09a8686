/*
 * Maps a VlRequest to its reason field, returned as Any?.
 */
package com.elralio.aide.service.ocr

object FirstFieldExtractor : (VlRequest) -> Any? {
    override fun invoke(it: VlRequest): Any? = it.reason
}
