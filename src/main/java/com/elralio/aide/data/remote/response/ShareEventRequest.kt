/*
 * Holds a share event name plus an optional template, mode and copy id.
 */
package com.elralio.aide.data.remote.response

data class ShareEventRequest(
    val event: String,
    val template: String? = null,
    val mode: String? = null,
    val copyId: Long? = null
)
