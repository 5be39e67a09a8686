/*
 * Defers an order: the repository marks it pending-later for this session, a debug line is logged,
 * then notifyOrderId runs on the main thread.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderRecognitionFragment.skipOrder(order: Order) {
    orderRepo.markPendingLater(sessionId, order.orderId)
    Log.d("OrderRecognitionFrag", "用户选择稍后: ${order.orderId}")
    withContext(Dispatchers.Main) {
        notifyOrderId(order)
    }
}
