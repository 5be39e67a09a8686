/*
 * Writes submitted orders to Room and the backend through the view model's double-write service
 * and condenses the outcome into a SyncResult. Empty input, or input whose orders all have
 * UNKNOWN_STATUS, returns success without writing. An incomplete rejection returns failure with
 * its message. Otherwise network success decides the result, and on success the last upload time
 * is stored and the upload callback runs.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import kotlin.coroutines.cancellation.CancellationException

suspend fun syncOrdersCoroutine(orders: List<Order>, viewModel: OrderSubmitViewModel, batchId: String): SyncResult {
    if (orders.isEmpty()) {
        Log.d("OrderSubmitVM", "【网络同步】无订单需要同步")
        // Mask 126 leaves every field but success at its default.
        return SyncResult(true, false, null, null, null, 0, 0, 126)
    }
    try {
        val driverUuid = viewModel.driverUUIDProvider.getDriverUuid()
        val validOrders = orders.filter { it.orderStatus != OrderStatus.UNKNOWN_STATUS }
        if (validOrders.isEmpty()) {
            Log.d("OrderSubmitVM", "【网络同步】无已确认订单可同步")
            return SyncResult(true, false, null, null, null, 0, 0, 126)
        }
        val result = viewModel.doubleWriteService.writeOrdersWithBatchToRoomAndBackend(
            orders, batchId, driverUuid, viewModel.apiService
        )
        Log.d("OrderSubmitVM", "【网络同步完成】room=${result.isRoomWriteSuccess}, network=${result.isNetworkSyncSuccess}")
        // An incomplete rejection is checked before network success, so it decides the result
        // whatever the other flags say.
        if (result.isIncompleteRejection) {
            return SyncResult(false, true, result.incompleteRejectionMessage, null, null, 0, 0, 120)
        }
        val syncResult = SyncResult(
            result.isNetworkSyncSuccess,
            false,
            null,
            result.errorMessage,
            result.queuedBatchId,
            result.serverIncompleteCount,
            result.serverNotStoredCount,
            6
        )
        if (syncResult.isSuccess && orders.isNotEmpty()) {
            OrderSubmitViewModel.setLastUploadSuccessTime(System.currentTimeMillis())
            OrderSubmitViewModel.getOnUploadSucceeded()?.invoke()
        }
        return syncResult
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("OrderSubmitVM", "【网络同步异常】${e.message}", e)
        return SyncResult(false, false, null, e.message, null, 0, 0, 118)
    }
}
