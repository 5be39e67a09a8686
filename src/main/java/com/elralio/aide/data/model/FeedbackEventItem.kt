/*
 * Describes one event by its name, an optional parameter map and the client timestamp clientTs.
 */
package com.elralio.aide.data.model

data class FeedbackEventItem(
    val eventName: String,
    val eventParams: Map<String, Any>? = null,
    val clientTs: Long
)
