/*
 * Converts a match's first capture group to a Double, or null when it is not numeric.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

internal object FirstGroupNumberMapper {
    operator fun invoke(m: MatchResult) = m.groupValues[1].toDoubleOrNull()
}
