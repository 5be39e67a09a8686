/*
 * Supplies hot areas for AmapService as a suspend extension. It builds a fixed list of HotspotArea
 * values, each with a center point, heat index, hourly orders, average distance, peak level and
 * comma-separated tags. If anything inside the try block throws, it falls back to an empty list.
 */
package com.elralio.aide.service.map

import android.util.Log

/**
 * 获取热点区域
 */
suspend fun AmapService.fetchHotAreas(): List<HotspotArea> {
    // A new list is built on each call, so callers get the same five entries in the same order,
    // hs_001 to hs_005. heatIndex runs from 0.7 to 0.9; the two highest (0.85 and 0.9) are HOT and
    // the rest are WARM.
    return try {
        // 当前返回mock数据
        listOf(
            HotspotArea(
                areaId = "hs_001",
                name = "中关村",
                centerLat = 39.9842,
                centerLng = 116.3074,
                heatIndex = 0.85,
                avgOrdersPerHour = 38.5,
                avgDistanceKm = 2.3,
                peakLevel = HeatLevel.HOT,
                tags = "科技园区,订单密集,平均订单金额高"
            ),
            HotspotArea(
                areaId = "hs_002",
                name = "国贸CBD",
                centerLat = 39.9087,
                centerLng = 116.4605,
                heatIndex = 0.9,
                avgOrdersPerHour = 42.0,
                avgDistanceKm = 3.1,
                peakLevel = HeatLevel.HOT,
                tags = "商务区,高峰期订单爆发,溢价订单多"
            ),
            HotspotArea(
                areaId = "hs_003",
                name = "望京SOHO",
                centerLat = 39.9937,
                centerLng = 116.4777,
                heatIndex = 0.75,
                avgOrdersPerHour = 35.0,
                avgDistanceKm = 1.8,
                peakLevel = HeatLevel.WARM,
                tags = "互联网公司聚集,下班高峰订单多"
            ),
            HotspotArea(
                areaId = "hs_004",
                name = "三里屯",
                centerLat = 39.9334,
                centerLng = 116.4544,
                heatIndex = 0.8,
                avgOrdersPerHour = 36.0,
                avgDistanceKm = 4.2,
                peakLevel = HeatLevel.WARM,
                tags = "商业娱乐区,夜间订单持续"
            ),
            HotspotArea(
                areaId = "hs_005",
                name = "西单",
                centerLat = 39.9089,
                centerLng = 116.3727,
                heatIndex = 0.7,
                avgOrdersPerHour = 32.0,
                avgDistanceKm = 3.5,
                peakLevel = HeatLevel.WARM,
                tags = "商业区,周末订单增加"
            )
        )
    } catch (e: Exception) {
        Log.e("AmapService", "获取热点区域失败", e)
        // On failure the caller gets an empty list rather than an exception, and the cause appears
        // only in the log under the AmapService tag.
        emptyList()
    }
}
