/*
 * Runs one tick of the retry queue processor against the API service, on the IO dispatcher.
 */
package com.elralio.aide

import android.util.Log
import com.elralio.aide.service.retry.RetryQueueProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SinanApplication.orderRetryResubmitJob() {
    // Exceptions are logged as warnings and not rethrown to the caller.
    try {
        val queue = retryQueueService
        val service = apiService()
        withContext(Dispatchers.IO) {
            RetryQueueProcessor(queue, service).tick()
        }
    } catch (e: Exception) {
        Log.w("AideApp", "订单补传失败: ${e.message}")
    }
}
