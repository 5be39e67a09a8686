/*
 * Describes one area by a key and name that default to empty strings, plus optional location,
 * order and rate figures that stay null unless given.
 */
package com.elralio.aide.data.remote.response

data class HeatArea(
    val key: String = "",
    val name: String = "",
    val type: String? = null,
    val district: String? = null,
    val insufficient: Boolean = false,
    val township: String? = null,
    val lng: Double? = null,
    val lat: Double? = null,
    val orders: Int? = null,
    val hourly: Double? = null,
    val perOrder: Double? = null,
    val waitMin: Double? = null,
    val estPct: Int? = null,
    val driversBand: String? = null
)
