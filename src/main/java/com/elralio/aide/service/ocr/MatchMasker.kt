/*
 * Rebuilds a regex match as group 1, then the first two characters of group 2, then "**"; the
 * match needs both groups.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

object MatchMasker : (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult): String {
        val visiblePart = matchResult.groupValues[2].take(2)
        return matchResult.groupValues[1] + visiblePart + "**"
    }
}
