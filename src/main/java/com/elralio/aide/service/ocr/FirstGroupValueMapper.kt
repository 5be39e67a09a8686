/*
 * Reads capture group 1 as a Double, giving null for non-numeric text.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

internal object FirstGroupValueMapper {
    operator fun invoke(match: MatchResult) = match.groupValues[1].toDoubleOrNull()
}
