/*
 * Optional app, device, network and page details, where each field may be null.
 */
package com.elralio.aide.data.model

data class FeedbackContext(
    val appVersion: String? = null,
    val deviceModel: String? = null,
    val osVersion: String? = null,
    val networkStatus: String? = null,
    val pageIdentifier: String? = null
)
