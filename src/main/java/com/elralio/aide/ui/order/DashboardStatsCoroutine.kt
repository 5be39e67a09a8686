/*
 * Fetches dashboard stats into the two state holders for upload count and accuracy. Only a
 * response with code 0 returns early, so a nonzero code or any exception resets both to zero.
 */
package com.elralio.aide.ui.order

/**
 * 拉取仪表盘统计：上传条数 + 推荐准确率。
 *
 * 读取字段：uploadCount、recommendAccuracy。
 *
 * 失败时清零两个字段。
 */
internal suspend fun OrderRecognitionViewModel.loadDashboardStats() {
        try {
            val response = apiService.getDashboardStats()
            if (response.code == 0) {
                val data = response.data as? Map<String, Any?>
                // A missing key, a non-number value or non-map data defaults that field to 0; for
                // example, 12.0 becomes 12.
                val uploadCount = (data?.get("uploadCount") as? Number)?.toInt() ?: 0
                val accuracy = (data?.get("recommendAccuracy") as? Number)?.toDouble() ?: 0.0
                _totalOrders.value = uploadCount
                _currentAccuracy.value = accuracy
                return
            }
        } catch (_: Exception) {
            // 异常时统一兜底清零
        }
        _totalOrders.value = 0
        _currentAccuracy.value = 0.0
    }
