/*
 * Runs dedupAndPersistOrders on the IO dispatcher and returns its SubmitResult; any Exception is
 * logged and turned into a SubmitResult with zero counts and the exception message as error.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal suspend fun OrderSubmitViewModel.deduplicateAndSave(finalOrders: List<Order>): SubmitResult {
    return try {
        val groupId = UUID.randomUUID().toString()
        withContext(Dispatchers.IO) {
            dedupAndPersistOrders(finalOrders)
        }
    } catch (e: Exception) {
        Log.e("OrderRecognitionFrag", "订单去重+落盘失败: ${e.message}", e)
        SubmitResult(0, 0, error = e.message)
    }
}
