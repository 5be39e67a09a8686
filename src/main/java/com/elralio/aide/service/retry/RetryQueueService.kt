/*
 * Replays queued order-sync uploads and records how each attempt ends. sendSyncRetry rebuilds the
 * stored JSON body into a SyncRequest, sends it and maps the reply to DONE, REJECTED or NETWORK.
 * Before that mapping, any reply with code 0 feeds writeBackOrders. scheduleRetry then either
 * pushes the item's next attempt later or marks it FAILED. The processing mutex is only exposed
 * here for callers to hold; nothing in this class locks it.
 */
package com.elralio.aide.service.retry

import android.util.Log
import com.google.gson.Gson
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RetryQueueDao
import com.elralio.aide.data.model.RetryQueueItem
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.SyncRequest
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException

class RetryQueueService(
    private val orderDao: OrderDao?,
    val retryQueueDao: RetryQueueDao
) {
    companion object {
        private const val TAG = "RetryQueueService"
        private val BACKOFF_DELAYS = listOf(1000L, 2000L, 4000L)
    }

    val processing = Mutex()

    suspend fun sendSyncRetry(service: ApiService, item: RetryQueueItem): UploadOutcome {
        return try {
            val gson = Gson()
            val request = gson.fromJson(item.requestBody, SyncRequest::class.java)
            Log.d(TAG, "重试请求: batchId=${item.batchId}, driverUuid=${request.driverUuid.take(8)}..., orders=${request.orders.size}")

            val response = service.syncOrders(request)
            val result = response.data
            // A missing or non-numeric failedCount counts as 0.
            val failedCount = (result?.get("failedCount") as? Number)?.toInt() ?: 0

            if (response.code == 0) {
                writeBackOrders(request, result)
            }

            // Code 0 with failedCount 2 yields REJECTED, even though write-back already ran for
            // that reply.
            if (response.code == 0 && failedCount == 0) UploadOutcome.DONE else UploadOutcome.REJECTED
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Log.e(TAG, "重试请求网络异常: ${e.message}")
            UploadOutcome.NETWORK
        }
    }
    suspend fun scheduleRetry(item: RetryQueueItem, error: String) {
        val newRetryCount = item.retryCount + 1
        // With maxRetries 3, counts 0 and 1 are rescheduled; count 2 becomes 3, fails the test and
        // becomes a dead letter.
        if (newRetryCount < item.maxRetries) {
            // Indexed by the old count: retryCount 0 waits 1000 ms, then 2000 ms, then 4000 ms.
            // Counts past the list also wait 4000 ms.
            val delay = BACKOFF_DELAYS.getOrElse(item.retryCount) { 4000L }
            val updated = item.copy(
                retryCount = newRetryCount,
                nextRetryTime = System.currentTimeMillis() + delay,
                lastError = error
            )
            retryQueueDao.update(updated)
            Log.w(TAG, "重试第${newRetryCount}次失败: batchId=${item.batchId}, " +
                "下次重试: ${delay}ms后, error=$error")
        } else {
            val deadLetter = item.copy(
                retryCount = newRetryCount,
                status = "FAILED",
                lastError = error
            )
            retryQueueDao.update(deadLetter)
            Log.e(TAG, "重试耗尽(3次): batchId=${item.batchId}, error=$error")
        }
    }

    suspend fun writeBackOrders(request: SyncRequest, result: Map<String, Any?>?) {
        // Without an OrderDao, write-back is skipped.
        val dao = orderDao ?: return
        val orderIds = request.orders.map { it.orderId }
        if (orderIds.isEmpty()) return
        // Errors are logged and swallowed, so the sendSyncRetry outcome never depends on
        // write-back.
        try {
            val existing = dao.getOrdersByIds(orderIds)
            IntegrityWriteBack.applyServerWriteBack(existing, result)
            existing.forEach { order ->
                dao.updateOrder(order)
            }
        } catch (e: Exception) {
            Log.e(TAG, "补传后回写完整性失败: ${e.message}")
        }
    }
}
