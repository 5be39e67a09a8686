/*
 * Holds a driver's feedback text and an optional imageLocalPaths string; savedAt defaults to the
 * current epoch milliseconds.
 */
package com.elralio.aide.data.model

data class FeedbackDraft(
    val draftId: Long = 0,
    val driverUUID: String,
    val content: String,
    val imageLocalPaths: String? = null,
    val savedAt: Long = System.currentTimeMillis()
)
