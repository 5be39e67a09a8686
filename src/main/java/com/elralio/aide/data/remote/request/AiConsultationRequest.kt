/*
 * Carries an AI consultation request: period identifiers, an optional data fingerprint and
 * optional precomputed client stats.
 */
package com.elralio.aide.data.remote.request

/**
 * The fingerprint and client stats default to null when omitted.
 */
data class AiConsultationRequest(
    val periodType: String = "",
    val periodKey: String = "",
    val dataFingerprint: String? = null,
    val clientData: ClientStatsData? = null
)
