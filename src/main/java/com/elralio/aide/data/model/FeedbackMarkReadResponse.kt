/*
 * Wraps a single entryRedDotCleared flag that has no default value.
 */
package com.elralio.aide.data.model

data class FeedbackMarkReadResponse(
    val entryRedDotCleared: Boolean
)
