/*
 * Maps an OCR text box to its recognized text.
 */
package com.elralio.aide.service.ocr

object ResultItemTextExtractor : (TextBox) -> String {
    override fun invoke(it: TextBox): String = it.text
}
