/*
 * Runs an upload pass repeatedly until the scope is cancelled, pausing for the current interval
 * after each pass.
 */
package com.elralio.aide.service.ocr

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollLoop() {
    Log.i("PollIntervalManager", "轮询启动，初始间隔=${PollIntervalManager.getIntervalMs() / 1000}秒")
    while (isActive) {
        // The pass is skipped when the context or API is null, and exceptions are logged so the
        // loop continues.
        try { PollIntervalManager.getContext()?.let { ctx -> PollIntervalManager.getApiService()?.let { api -> OriginalUploadExecutor.start(ctx, api) } } } catch (e: Exception) { Log.w("PollIntervalManager", "轮询异常: ${e.message}") }
        delay(PollIntervalManager.getIntervalMs())
    }
}
