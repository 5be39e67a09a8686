/*
 * Maps a regex match result to the text it matched.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

object CacheEntryValueExtractor : (MatchResult) -> String {
    override fun invoke(it: MatchResult): String = it.value
}
