/*
 * Turns captured hour and minute groups into minutes since midnight, so 08:10 gives 490.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

internal object TimeStringToMinutes {
    operator fun invoke(match: MatchResult): Int {
        val h1 = match.groupValues[1].toInt() * 60 + match.groupValues[2].toInt()
        return h1
    }
}
