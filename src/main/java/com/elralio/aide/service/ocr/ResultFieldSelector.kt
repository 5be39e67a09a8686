/*
 * Function object returning a recognition result's text, for mapping or joining.
 */
package com.elralio.aide.service.ocr

/**
 * 字段 getter：text
 */
internal object ResultFieldSelector : (OcrRecognitionResult) -> String {
    override fun invoke(r: OcrRecognitionResult): String = r.text
}
