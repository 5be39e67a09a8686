/*
 * Joins a regex match's capture groups 1 and 2 with "_", giving for example "a_b".
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

internal object MatchGroupKeyJoiner : Function1<MatchResult, String> {
    override fun invoke(it: MatchResult) = "${it.groupValues[1]}_${it.groupValues[2]}"
}
