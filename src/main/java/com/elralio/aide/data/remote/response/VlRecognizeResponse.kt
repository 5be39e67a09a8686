/*
 * Carries one optional result or result list, plus a model that must be given.
 */
package com.elralio.aide.data.remote.response

data class VlRecognizeResponse(
    val result: String? = null,
    val resultList: List<String>? = null,
    val model: String
)
