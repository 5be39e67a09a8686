package com.elralio.aide.service.ocr

/**
 * 字段 getter：text
 */
internal object ResultFieldSelector : (OcrResult2) -> String {
    /**
     * Ignores success; a failed result gives its text unchanged.
     */
    override fun invoke(r: OcrResult2): String = r.text
}
