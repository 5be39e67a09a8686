/*
 * Suspend function object that fetches dashboard stats and writes the upload count and accuracy
 * into OrderViewModel through its static accessors.
 */
package com.elralio.aide.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 拉取仪表盘统计（上传条数 + 推荐准确率）填入 OrderViewModel；失败时两者清零。
 */
class UploadStatsLoader(private val model: OrderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = OrderViewModel.accessApiService(model).getDashboardStats()
            // Only code 0 counts as success. Any other code falls through to the reset below, the
            // same as an exception.
            if (response.code == 0) {
                // A missing or non-numeric field falls back to 0 on its own.
                val data = response.data
                // A value such as 12.7 is truncated to 12 by toInt.
                OrderViewModel.accessUploadCount(model).value = (data?.get("uploadCount") as? Number)?.toInt() ?: 0
                OrderViewModel.accessAccuracy(model).value = (data?.get("recommendAccuracy") as? Number)?.toDouble() ?: 0.0
                return
            }
        } catch (_: Exception) {
        }
        // Success returns early, so this reset runs only after a failure.
        OrderViewModel.accessUploadCount(model).value = 0
        OrderViewModel.accessAccuracy(model).value = 0.0
    }
}
