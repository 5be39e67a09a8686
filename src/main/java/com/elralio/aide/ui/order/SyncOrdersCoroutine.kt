package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus

suspend fun syncOrdersCoroutine(orders: List<Order>, viewModel: OrderSubmitViewModel, batchId: String): SyncResult {
    // An empty input counts as success, so callers need no special case for having nothing to
    // send.
    if (orders.isEmpty()) {
        Log.d("OrderSubmitVM", "【网络同步】无订单需要同步")
        return SyncResult(isSuccess = true)
    }
    try {
        val driverUuid = viewModel.memoryService.getDriverUuid()
        // Orders still in UNKNOWN_STATUS are not counted here; if every order is unknown, the call
        // returns success without writing anything.
        val validOrders = orders.filter { it.orderStatus != OrderStatus.UNKNOWN_STATUS }
        if (validOrders.isEmpty()) {
            Log.d("OrderSubmitVM", "【网络同步】无已确认订单可同步")
            return SyncResult(isSuccess = true)
        }
        val result = viewModel.doubleWriteService.writeOrdersWithBatchToRoomAndBackend(
            orders, batchId, driverUuid, viewModel.apiService
        )
        Log.d("OrderSubmitVM", "【网络同步完成】room=${result.isRoomWriteSuccess}, network=${result.isNetworkSyncSuccess}")
        // An incomplete rejection returns before the success bookkeeping, so the last upload time
        // and the success callback stay untouched.
        if (result.isIncompleteRejection) {
            return SyncResult(isSuccess = false, isIncompleteRejection = true, incompleteRejectionMessage = result.incompleteRejectionMessage)
        }
        // Success follows the network sync result only. A Room write that succeeds on its own does
        // not count.
        val syncResult = SyncResult(
            isSuccess = result.isNetworkSyncSuccess,
            errorMessage = result.errorMessage,
            queuedBatchId = result.queuedBatchId,
            serverIncompleteCount = result.serverIncompleteCount,
            serverNotStoredCount = result.serverNotStoredCount
        )
        if (syncResult.isSuccess && orders.isNotEmpty()) {
            OrderSubmitViewModel.lastUploadSuccessTime = System.currentTimeMillis()
            OrderSubmitViewModel.onUploadSucceeded?.invoke()
        }
        return syncResult
    } catch (e: Exception) {
        Log.e("OrderSubmitVM", "【网络同步异常】${e.message}", e)
        return SyncResult(isSuccess = false, errorMessage = e.message)
    }
}
