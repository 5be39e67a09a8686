package com.elralio.aide.service.ocr

/**
 * Joins a pair's two elements with a vertical bar, for example (a, 1) gives "a|1".
 */
object PairToStringFunction {
    operator fun invoke(p: Pair<*, *>) = "${p.first}|${p.second}"
}
