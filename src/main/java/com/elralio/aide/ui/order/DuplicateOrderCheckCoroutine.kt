/*
 * Counts the orders already stored in the encrypted database for the fragment's manually selected
 * date. On the main thread it then either shows a duplicate warning with that count or starts the
 * OCR flow. A missing context counts as zero, and any exception also falls through to starting
 * OCR, so a failed check never blocks recognition.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.local.DatabaseKeyProvider
import com.elralio.aide.data.local.EncryptedDatabaseFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun duplicateOrderCheckCoroutine(fragment: OrderRecognitionFragment) {
        try {
            val context = fragment.context
            // 无可用 Context 时按无重复订单处理
            val dupCount = if (context == null) {
                0
            } else {
                // The encrypted database is opened through the factory with a key provider built
                // from the same context.
                val encOrderDao = EncryptedDatabaseFactory
                    .create(context, DatabaseKeyProvider(context))
                    .orderDao()

                val existingOrders = encOrderDao.getOrdersByDate(fragment.manualSelectedDateStr)
                existingOrders.size
            }

            withContext(Dispatchers.Main) {
                // A single existing order on that date is enough to trigger the warning.
                if (dupCount > 0) {
                    fragment.showDuplicateWarning(dupCount)
                } else {
                    fragment.StartOcrFlowCoroutine()
                }
            }
        } catch (e: Exception) {
            Log.e("OrderRecognitionFrag", "防重检查异常: ${e.message}")
            withContext(Dispatchers.Main) {
                fragment.StartOcrFlowCoroutine()
            }
        }
    }
