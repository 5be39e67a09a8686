/*
 * Works through the pending retry queue once per tick under the service's shared processing lock,
 * resending each item and writing its outcome back through the DAO. Sent items become COMPLETED,
 * rejected ones go to scheduleRetry, network failures keep their status with an error note, and
 * any other outcome leaves the item untouched.
 */
package com.elralio.aide.service.retry

import android.util.Log
import com.elralio.aide.data.remote.ApiService

/**
 * 重试队列处理器：逐项重发待重试条目，并按结果更新队列。
 */
class RetryQueueProcessor(
    private val service: RetryQueueService,
    private val apiService: ApiService
) {

    suspend fun tick() {
        val state = service.processing

        // A tick that arrives while another holds the lock returns at once rather than waiting, so
        // two ticks do not resend the same items in parallel.
        if (!state.tryLock(null)) {
            Log.d("RetryQueueService", "重试队列正在处理，跳过本次触发")
            return
        }

        try {
            val retryQueueDao = service.retryQueueDao
            val pendingItems = retryQueueDao.getPendingItems()

            Log.d("RetryQueueService", "待重试队列: ${pendingItems.size} 条")

            for (item in pendingItems) {
                when (service.sendSyncRetry(apiService, item)) {
                    UploadOutcome.DONE -> {
                        retryQueueDao.update(
                            item.copy(status = "COMPLETED")
                        )
                        Log.d("RetryQueueService", "重试成功: batchId=${item.batchId}, retryCount=${item.retryCount}")
                    }
                    UploadOutcome.REJECTED -> {
                        service.scheduleRetry(item, "服务端有订单未保存")
                    }
                    UploadOutcome.NETWORK -> {
                        // 网络异常：留在队列中，待下次重试
                        retryQueueDao.update(
                            item.copy(
                                lastError = "网络异常，待下次重试"
                            )
                        )
                    }
                    else -> {}
                }
            }
        } finally {
            // Released in finally so that an exception from the DAO or a send does not leave every
            // later tick skipping.
            state.unlock(null)
        }
    }
}
