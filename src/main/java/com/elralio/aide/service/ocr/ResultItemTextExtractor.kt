package com.elralio.aide.service.ocr

object ResultItemTextExtractor : (ResultItem) -> String {
    /**
     * Keeps only the item's text and drops its other fields.
     */
    override fun invoke(it: ResultItem): String = it.text
}
