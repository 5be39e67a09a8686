/*
 * Returns a TextBox's text with leading and trailing whitespace removed.
 */
package com.elralio.aide.service.ocr

object TrimmedTextExtractor : (TextBox) -> String {
    override fun invoke(it: TextBox): String = it.text.trim()
}
