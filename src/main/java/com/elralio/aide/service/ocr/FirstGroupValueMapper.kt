package com.elralio.aide.service.ocr

internal object FirstGroupValueMapper {
    /**
     * Returns null when group 1 does not parse as a number.
     */
    operator fun invoke(match: MatchResult) = match.groupValues[1].toDoubleOrNull()
}
