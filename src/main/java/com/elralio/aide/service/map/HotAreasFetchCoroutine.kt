package com.elralio.aide.service.map

import android.util.Log

/**
 * 获取热点区域
 */
suspend fun AmapService.fetchHotAreas(): List<HotspotArea> {
    // Returns five fixed areas; heatIndex lies in 0..1, and only those at 0.85 or above are HOT.
    return try {
        // 当前返回mock数据
        listOf(
            HotspotArea(
                "hs_001",
                "中关村",
                39.9842,
                116.3074,
                0.85,
                38.5,
                2.3,
                HeatLevel.HOT,
                "科技园区,订单密集,平均订单金额高"
            ),
            HotspotArea(
                "hs_002",
                "国贸CBD",
                39.9087,
                116.4605,
                0.9,
                42.0,
                3.1,
                HeatLevel.HOT,
                "商务区,高峰期订单爆发,溢价订单多"
            ),
            HotspotArea(
                "hs_003",
                "望京SOHO",
                39.9937,
                116.4777,
                0.75,
                35.0,
                1.8,
                HeatLevel.WARM,
                "互联网公司聚集,下班高峰订单多"
            ),
            HotspotArea(
                "hs_004",
                "三里屯",
                39.9334,
                116.4544,
                0.8,
                36.0,
                4.2,
                HeatLevel.WARM,
                "商业娱乐区,夜间订单持续"
            ),
            HotspotArea(
                "hs_005",
                "西单",
                39.9089,
                116.3727,
                0.7,
                32.0,
                3.5,
                HeatLevel.WARM,
                "商业区,周末订单增加"
            )
        )
    } catch (e: Exception) {
        Log.e("AmapService", "获取热点区域失败", e)
        // A failure yields an empty list, so callers cannot tell it apart from having no hot
        // areas.
        emptyList()
    }
}
