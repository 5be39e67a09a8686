/*
 * Parses a match's first capture group as a double, or null if unparsable.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

object MatchGroupExtractor : (MatchResult) -> Double? {
    override fun invoke(m: MatchResult): Double? {
        return m.groupValues[1].toDoubleOrNull()
    }
}
