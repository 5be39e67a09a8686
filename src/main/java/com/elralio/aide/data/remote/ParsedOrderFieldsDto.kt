/*
 * Holds the fields extracted for an order, as carried in RemediateResponse.extractedFields; every
 * property is nullable and defaults to null, so a response may leave out any of them.
 */
package com.elralio.aide.data.remote

data class ParsedOrderFieldsDto(
    val driverTotalIncome: Double? = null,
    val driverLaborIncome: Double? = null,
    val reward: Double? = null,
    val startPoint: String? = null,
    val endPoint: String? = null,
    val commissionRate: String? = null,
    val subsidyAmount: Double? = null,
    val isEstimate: Boolean? = null,
    val screenType: String? = null,
    val sourceTrust: Int? = null,
    val confidence: Double? = null,
    val isLocalFallback: Boolean? = null
)
