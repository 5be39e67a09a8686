/*
 * Carries optional parsed items and a millisecond duration, both null by default.
 */
package com.elralio.aide.data.remote.response

data class FeeTextParseResponse(
    val pages: List<FeeTextParsedItem>? = null,
    val durationMs: Long? = null
)
