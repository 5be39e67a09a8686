/*
 * Holds a phrase template's type and content, both empty strings by default.
 */
package com.elralio.aide.data.model

data class PhraseTemplateResponse(
    val type: String = "",
    val content: String = ""
)
