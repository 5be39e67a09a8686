/*
 * Returns true when a pair's first element equals the stored cache key.
 */
package com.elralio.aide.service.ocr

internal class CacheKeyMatcher(private val cacheKey: String) {
    operator fun invoke(f: Pair<*, *>) = f.first == cacheKey
}
