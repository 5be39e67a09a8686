/*
 * Joins a pair into "first|second", e.g. ("a", 1) → "a|1".
 */
package com.elralio.aide.service.ocr

object PairToStringMapper : (Pair<*, *>) -> String {
    override fun invoke(pair: Pair<*, *>): String {
        val k = pair.first
        val h = pair.second
        return k.toString() + "|" + h.toString()
    }
}
