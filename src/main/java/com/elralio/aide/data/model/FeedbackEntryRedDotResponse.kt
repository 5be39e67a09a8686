/*
 * Wraps a single hasRedDot flag that has no default, so a value must always be given.
 */
package com.elralio.aide.data.model

data class FeedbackEntryRedDotResponse(
    val hasRedDot: Boolean
)
