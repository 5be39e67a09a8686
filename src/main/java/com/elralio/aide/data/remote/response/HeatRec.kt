/*
 * Holds a status that defaults to NO_DATA, plus nullable period, order bounds, area, hourly,
 * orders and abovePct fields.
 */
package com.elralio.aide.data.remote.response

/**
 * Fields default to null, so an absent value stays distinct from zero.
 */
data class HeatRec(
    val status: String = "NO_DATA",
    val period: String? = null,
    val minOrders: Int? = null,
    val maxOrders: Int? = null,
    val areaKey: String? = null,
    val areaName: String? = null,
    val hourly: Double? = null,
    val orders: Int? = null,
    val abovePct: Int? = null
)
