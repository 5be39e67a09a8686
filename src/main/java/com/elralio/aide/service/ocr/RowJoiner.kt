/*
 * Joins a row's text boxes, each trimmed, separated by two spaces.
 */
package com.elralio.aide.service.ocr

object RowJoiner : (List<TextBox>) -> String {
    override fun invoke(row: List<TextBox>): String =
        row.joinToString("  ", transform = TrimmedTextExtractor)
}
