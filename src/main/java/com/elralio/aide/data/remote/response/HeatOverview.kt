/*
 * Bundles area and point lists with their settings; defaults are scope mine, period and dayType
 * all, rangeDays 90, minOrders 10 and minDrivers 3, with both lists empty.
 */
package com.elralio.aide.data.remote.response

data class HeatOverview(
    val scope: String = "mine",
    val period: String = "all",
    val dayType: String = "all",
    val rangeDays: Int = 90,
    val minOrders: Int = 10,
    val minDrivers: Int = 3,
    val areas: List<HeatArea> = emptyList(),
    val points: List<HeatPoint> = emptyList(),
    val avgHourly: Double? = null,
    val rec: HeatRec? = null,
    val sampleDrivers: String? = null,
    val dataUntil: String? = null,
    val internalPreview: Boolean = false
)
