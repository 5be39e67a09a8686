/*
 * Supplies the current location for AmapService as a fixed successful LocationResult; on an
 * exception it logs and returns success = false with zero coordinates and empty text fields.
 */
package com.elralio.aide.service.map

import android.util.Log

/**
 * 获取当前位置
 */
suspend fun AmapService.fetchLocation(): LocationResult {
    return try {
        // 当前返回mock数据
        LocationResult(
            success = true,
            latitude = 39.9042,
            longitude = 116.4074,
            address = "北京市东城区天安门",
            district = "东城区",
            city = "北京市",
            adCode = "110100"
        )
    } catch (e: Exception) {
        Log.e("AmapService", "获取位置失败", e)
        LocationResult(false, 0.0, 0.0, "", "", "", "")
    }
}
