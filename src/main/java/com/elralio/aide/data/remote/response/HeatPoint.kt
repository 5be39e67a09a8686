/*
 * Holds one point's coordinates, hourly value and order count, all zero by default.
 */
package com.elralio.aide.data.remote.response

data class HeatPoint(
    val lng: Double = 0.0,
    val lat: Double = 0.0,
    val hourly: Double = 0.0,
    val orders: Int = 0
)
