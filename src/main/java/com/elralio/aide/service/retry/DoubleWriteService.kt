/*
 * Persists a batch of parsed orders to Room and then pushes the ones that can be confirmed to the
 * server through ApiService, reporting the outcome as a WriteResult. Orders whose status is
 * UNKNOWN_STATUS are stored locally but never sent. Orders without an orderId or orderDate are
 * stored and then marked SYNC_SKIPPED. Confirmed orders are converted to OrderSyncItem DTOs by
 * toSyncItem, which also normalises dates and blank amounts. The local write must come first,
 * because a failed insert returns before any network call. A rejected or failed request serialises
 * the confirmed orders with Gson into a RetryQueueItem for a later retry.
 */
package com.elralio.aide.service.retry

import android.util.Log
import com.google.gson.Gson
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RetryQueueDao
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderIntegrity
import com.elralio.aide.data.model.OrderMatchStatus
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.RetryQueueItem
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.OrderSyncItem
import com.elralio.aide.data.remote.request.SyncRequest
import com.elralio.aide.service.trace.TraceLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 双写服务 - 负责将解析后的订单数据先落盘Room，再通过ApiService同步到服务端
 * 持有订单 DAO 与同步重试队列 DAO，并把订单转换为同步 DTO。
 *
 * 调用顺序：
 *   1. Room本地落盘（必须成功，否则直接返回）
 *   2. ApiService同步可确认订单（网络同步失败则入重试队列）
 */
class DoubleWriteService(
    private val orderDao: OrderDao,
    private val retryQueueDao: RetryQueueDao
) {

    companion object {
        private const val TAG = "DoubleWriteService"

        /**
         * 判断订单是否为有效订单（决定是否进同步队列）。
         * 任一满足即有效：
         *   1) orderStatus == CANCELLED；
         *   2) matchStatus == PENDING_REUPLOAD 或 AMOUNT_UNCONFIRMED；
         *   3) driver_total_income > 0。
         */
        @JvmStatic
        fun isEffectiveOrderForSync(order: Order): Boolean {
            // A cancelled order counts as effective whatever its income, so it is synced even at
            // zero income.
            if (order.orderStatus == OrderStatus.CANCELLED) {
                return true
            }
            if (order.matchStatus == OrderMatchStatus.PENDING_REUPLOAD
                || order.matchStatus == OrderMatchStatus.AMOUNT_UNCONFIRMED) {
                return true
            }
            // Text that does not parse as a number becomes 0.0 and so is not effective. For
            // example, "12.5" gives true, while "—" or "" gives false.
            val driverTotalIncome = order.driverTotalIncome.toDoubleOrNull()
            return (driverTotalIncome ?: 0.0) > 0.0
        }

        /** 解析 String→Double：null、空白或 "—" 返回 null。 */
        @JvmStatic
        fun parseAmountOrNull(s: String?): Double? {
            if (s == null) return null
            if (s.isBlank()) return null
            // "—" and "  " both return null here without being parsed.
            if (s == "\u2014") return null  // "—" (em-dash)
            // Any other text that is not a valid Double also yields null, so "12.50" gives 12.5
            // but "abc" gives null.
            return s.toDoubleOrNull()
        }
    }

    /** 懒初始化Gson，用于将订单请求序列化为JSON存入重试队列 */
    private val gson: Gson by lazy {
        // The Gson instance is only built the first time a retry payload has to be serialised.
        Gson()
    }

    /**
     * 执行双写：先Room本地落盘 → 再ApiService网络同步
     *
     * UNKNOWN_STATUS订单只落盘，不同步云端，等待用户确认。
     *
     * @param orders 解析出的订单列表
     * @param driverUuid 司机标识
     * @param batchId 本次解析批次ID，用于追踪
     * @param apiService 网络同步接口
     * @return 同步结果（含本地落盘状态、网络同步状态、错误信息）
     */
    suspend fun writeOrdersWithBatchToRoomAndBackend(
        orders: List<Order>,
        batchId: String,
        driverUuid: String,
        apiService: ApiService
    ): WriteResult = withContext(Dispatchers.IO) {
        // ---------- 步骤0：UNKNOWN_STATUS隔离 ----------
        //
        // 协同隔离：UNKNOWN_STATUS订单禁止同步到云端，只在本地落盘。

        val syncableOrders = orders.filter { it.orderStatus != OrderStatus.UNKNOWN_STATUS }
        // The two filters split the input with no overlap, so every order lands in exactly one of
        // syncableOrders and unknownOrders.
        val unknownOrders = orders.filter { it.orderStatus == OrderStatus.UNKNOWN_STATUS }

        if (unknownOrders.isNotEmpty()) {
            Log.w(TAG, "【协同隔离】${unknownOrders.size}单UNKNOWN_STATUS状态，禁止同步云端，等待用户确认")
        }

        // ---------- 步骤1：Room本地落盘（必须成功） ----------
        //
        // 本地落盘先于网络，确保即使网络全失败，订单数据不丢失。
        // 可确认订单和UNKNOWN_STATUS订单全部落盘。

        try {
            // Orders are inserted one at a time, and this loop does not undo the inserts that came
            // before one that throws.
            for (order in orders) {
                orderDao.insertOrder(order)
            }

            // These counts feed only the diagnostic log below.
            val cancelledCount = orders.count { it.orderStatus == OrderStatus.CANCELLED }
            val unknownCount = unknownOrders.size
            // 诊断日志：显示本次落盘的首单日期
            val datesInBatch = orders.firstOrNull()?.orderDate ?: "—"
            Log.d(TAG, "全字段订单落盘成功，共 ${orders.size} 单，" +
                "其中取消单 $cancelledCount 单，待确认 $unknownCount 单，包含日期=$datesInBatch")
        } catch (e: Exception) {
            Log.e(TAG, "Room写入失败(致命!): batchId=$batchId", e)
            // Returns with roomWriteSuccess false before any network attempt, so nothing is sent
            // or queued for this batch.
            return@withContext WriteResult(
                false, false, "本地存储失败: ${e.message}",
                false, null, 0, null, 0, 0, 0
            )
        }

        // ---------- 步骤2：网络同步 ----------

        var synced = 0          // 服务端实际存储成功数
        var duplicated = 0      // 服务端去重数
        var failed = 0          // 服务端业务拒绝数
        var networkSuccess = false
        var networkIncompleteCount = 0
        var networkNotStoredCount = 0
        var errorMessage: String? = null

        try {
            // If every order is UNKNOWN_STATUS, the whole network step is skipped and
            // networkSuccess stays false. Nothing is queued either, because the retry filter below
            // finds no confirmed orders.
            if (syncableOrders.isNotEmpty()) {
                // 【分批同步】可确认订单走完整单同步；残缺订单仅在本地标记SYNC_SKIPPED
                val confirmedOrders = syncableOrders.filter { isConfirmedForSync(it) }
                // An order with a blank orderId or orderDate goes to incompleteOrders. It is never
                // sent, even when the request for the others succeeds.
                val incompleteOrders = syncableOrders.filter { !isConfirmedForSync(it) }

                // 【完整性预检】只做计数和日志记录，不扣留上传
                val missingFeeCount = confirmedOrders.count { OrderIntegrity.missingFee(it) }
                // The check only logs. Orders missing fee details are still uploaded with the
                // rest.
                if (missingFeeCount > 0) {
                    Log.w(TAG, "【完整性预检】本批上传 ${confirmedOrders.size} 单，" +
                        "其中 $missingFeeCount 单缺收费明细（照常上传，由服务端最终判定）")
                }

                if (confirmedOrders.isNotEmpty()) {
                    // 组装可确认订单的同步请求
                    val syncItems = confirmedOrders.map { it.toSyncItem() }
                    val request = SyncRequest(
                        orders = syncItems,
                        driverUuid = driverUuid
                    )

                    // 每笔同步订单日志
                    for (item in syncItems) {
                        TraceLogger.log("【同步DTO】",
                            "orderId" to item.orderId,
                            "orderTag" to item.orderTag
                        )
                    }

                    // Any exception thrown by this call, or by the write-back below, skips to the
                    // catch block at the end of this step.
                    val response = apiService.syncOrders(request)

                    // A code of 0 counts as success. Counts missing from response.data, or not
                    // numeric, default to 0.
                    if (response.code == 0) {
                        synced = (response.data?.get("syncedCount") as? Number)?.toInt() ?: 0
                        failed = (response.data?.get("failedCount") as? Number)?.toInt() ?: 0
                        duplicated = (response.data?.get("duplicatedCount") as? Number)?.toInt() ?: 0

                        networkSuccess = true
                        // 解析响应并写回订单的完整性状态
                        val writeback = IntegrityWriteBack.applyServerWriteBack(confirmedOrders, response.data)
                        networkIncompleteCount = writeback.incomplete
                        networkNotStoredCount = writeback.notStored

                        // 持久化写回结果到Room
                        for (item in confirmedOrders) {
                            orderDao.updateOrder(item)
                        }

                        Log.d(TAG, "完整单同步完成: synced=$synced, duplicated=$duplicated, failed=$failed, incomplete=${writeback.incomplete}, notStored=${writeback.notStored}, batchId=$batchId")
                    } else {
                        // A non-zero code leaves networkSuccess false, so the confirmed orders are
                        // queued for retry below.
                        errorMessage = "服务端返回: code=${response.code}"
                        Log.w(TAG, "完整单同步失败: $errorMessage")
                    }
                }

                // 【分批同步】处理残缺订单：仅更新本地SYNC_SKIPPED标记，不标记synced=true
                if (incompleteOrders.isNotEmpty()) {
                    for (item in incompleteOrders) {
                        // The SYNC_SKIPPED marking happens whether or not the confirmed request
                        // succeeded. It is only skipped if an exception was thrown earlier in this
                        // block.
                        item.isSynced = false
                        item.rejectionReason = "SYNC_SKIPPED:missing_data"
                        orderDao.updateOrder(item)
                    }
                    Log.d(TAG, "【分批同步】${incompleteOrders.size}单残缺数据标记SYNC_SKIPPED，仅本地落盘: orderIds=${incompleteOrders.map { it.orderId }}")
                }
            } else {
                Log.d(TAG, "无已确认订单可同步，跳过网络请求")
            }
        } catch (e: Exception) {
            // A null exception message turns into the text "null" inside the error string.
            errorMessage = "网络异常: ${e.message}"
            Log.e(TAG, "网络同步异常: $errorMessage")
        }

        // 网络同步失败时，可确认订单入重试队列
        var retryBatchId: String? = null

        // Queuing happens only when the request was not accepted. If syncable orders exist but
        // none are confirmed, the filter below comes back empty and nothing is queued.
        if (!networkSuccess && syncableOrders.isNotEmpty()) {
            // This repeats the confirmedOrders filter, because that list only exists inside the
            // try block above.
            val complianceFailOrders = syncableOrders.filter { isConfirmedForSync(it) }

            if (complianceFailOrders.isNotEmpty()) {
                try {
                    val retryRequest = SyncRequest(
                        orders = complianceFailOrders.map { it.toSyncItem() },
                        driverUuid = driverUuid
                    )
                    // The whole SyncRequest is stored as a JSON string, so it can be replayed
                    // later without the Order objects.
                    val retryPayload = gson.toJson(retryRequest)

                    // 首次重试安排在1秒后
                    val retryItem = RetryQueueItem(
                        batchId = batchId,
                        requestBody = retryPayload,
                        endpoint = "api/v1/orders/sync",
                        nextRetryTime = System.currentTimeMillis() + 1000L
                    )
                    // With the current time at T ms, the first retry is due at T + 1000.
                    retryQueueDao.insert(retryItem)
                    Log.d(TAG, "完整单失败请求已入重试队列: batchId=${batchId}, count=${complianceFailOrders.size}")
                    // retryBatchId is set only after the insert succeeds. A failed enqueue is
                    // logged and leaves it null, while roomWriteSuccess is still reported as true.
                    retryBatchId = batchId
                } catch (e: Exception) {
                    Log.e(TAG, "重试队列入队失败(致命!): batchId=${batchId}", e)
                }
            }
        }

        // 区分"完整性问题导致拒收"和"网络问题导致同步失败"两种错误：
        // INCOMPLETE_DATA:前缀的错误不作为普通错误信息返回，而是单独标记并返回原因
        val isIncompleteData = errorMessage?.startsWith("INCOMPLETE_DATA:") == true
        // For example, "INCOMPLETE_DATA:missing fee" gives isIncompleteData true and the reason
        // "missing fee".
        val incompleteReason = if (isIncompleteData) errorMessage?.removePrefix("INCOMPLETE_DATA:") else null

        // An error message is returned only when the network step failed. An INCOMPLETE_DATA error
        // is reported through the reason field instead, and any message is dropped once the server
        // has accepted the request.
        val finalErrorMessage = if (!networkSuccess) {
            if (errorMessage?.startsWith("INCOMPLETE_DATA:") == true) {
                null
            } else {
                errorMessage
            }
        } else {
            null
        }

        // Positional: roomWriteSuccess, networkSyncSuccess, errorMessage, isIncompleteRejection,
        // incompleteRejectionMessage, duplicatedCount, queuedBatchId, serverIncompleteCount,
        // serverNotStoredCount, and a default mask of 0 (every value as given).
        WriteResult(
            true,
            networkSuccess,
            finalErrorMessage,
            isIncompleteData,
            incompleteReason,
            duplicated,
            retryBatchId,
            networkIncompleteCount,
            networkNotStoredCount,
            0
        )
    }

    /** 关键字段齐全的订单才作为完整单同步 */
    private fun isConfirmedForSync(order: Order): Boolean =
        !order.orderId.isNullOrBlank() && !order.orderDate.isNullOrBlank()

    /** 把 Order 转换为同步 DTO OrderSyncItem。 */
    private fun Order.toSyncItem(): OrderSyncItem {
        val order = this
        // 上传前诊断日志：打印订单的关键金额与状态字段
        // Amounts are logged as raw strings before any parsing, so the log shows exactly what the
        // order holds.
        Log.d("DoubleWriteService", "【根因诊断-上传前toSyncItem】orderIndex=${order.orderIndex}, amount=${order.amount}, passengerFareAmount=${order.passengerFareAmount}, driverBasicIncome=${order.driverBasicIncome}, driverTotalIncome=${order.driverTotalIncome}, passengerTotalAmount=${order.passengerTotalAmount}, screenType=${order.screenType}, matchStatus=${order.matchStatus}, sourceImageIndexes=${order.sourceImageIndexes}, orderTag=${order.orderTag}")
        // 追踪日志：同步 DTO 构造
        TraceLogger.log("【同步DTO-构造】",
            "orderId" to order.orderId,
            "orderTag" to order.orderTag,
            "at" to "toSyncItem"
        )
        // Only the DTO gets the normalised date. The Order object itself keeps its stored
        // orderDate.
        var orderDate = order.orderDate
        // 非 8 位纯数字的日期（如 2024/1/5、2024-01-05）归一为 yyyyMMdd 形式
        if (!orderDate.isBlank()) {
            // Only exactly eight digit characters count as normalised; any other length forces
            // normalisation.
            val allDigits = orderDate.length == 8 && orderDate.all { Character.isDigit(it) }
            // "20240105" passes as is. "2024/1/5" or "2024-01-05" fail this check and are
            // rewritten.
            if (!allDigits) {
                val parts = orderDate.replace("/", "-").split("-")
                // Only three-part dates are rewritten; anything else, such as "2024-01", is sent
                // unchanged. The first part is kept verbatim, and only the second and third are
                // padded to two digits.
                if (parts.size == 3) {
                    // For example, "2024/1/5" becomes the parts ["2024", "1", "5"] and then
                    // "20240105".
                    orderDate = parts[0] + parts[1].padStart(2, '0') + parts[2].padStart(2, '0')
                }
            }
        }
        // A local helper that turns "—" or a blank value into null and keeps anything else, such
        // as "3.2", as it is.
        fun component(value: String): String? = if (value == "—" || value.isBlank()) null else value
        // Calling name here and on order status, screen type and match status requires all four
        // to be non-null, or toSyncItem throws.
        // Arguments are positional and many adjacent ones are Strings, so reordering here or in
        // OrderSyncItem still compiles while moving values into the wrong fields.
        return OrderSyncItem(
            order.orderId, order.amount, order.driverBasicIncome, order.driverRewardIncome,
            order.platform.name, order.actualAmount, order.orderTime, orderDate, order.orderIndex,
            order.orderType, order.distance, order.duration, order.startPoint, order.endPoint,
            order.orderStatus.name, order.passengerFareAmount.toDoubleOrNull(), order.driverTotalIncome,
            order.driverLaborIncome, order.commissionRate, order.startingFare, order.mileageFee,
            order.reward, order.subsidyIncome, order.subsidyIncome, order.remark, order.orderTag,
            order.isMileageRecalculated, order.sourceTrust, order.startPointTop, order.endPointTop,
            order.isLocalFallback, order.batchId, order.confidence, order.screenType.name,
            order.sessionId, order.city, order.hasDetailPage, order.hasFeePage, order.missingPageTypes,
            order.crossDateFlag, order.rejectionReason,
            // 同步前剥离 warningTags 中的本地标记
            OrderIntegrity.stripLocalMarks(order.warningTags),
            order.matchStatus.name, order.isEstimated, order.amountConfirmed, order.startDuration,
            order.startMileage, component(order.mileageComponent1), component(order.mileageComponent2),
            component(order.mileageComponent3), component(order.durationComponent1),
            component(order.durationComponent2), component(order.durationComponent3),
            order.longDistanceFee, component(order.longDistanceComponent1),
            component(order.longDistanceComponent2), order.longDistanceKm,
            component(order.startingFareCondition), order.rewardType,
            // These fee strings go through parseAmountOrNull, so null, blank or em-dash values
            // become null before they are parsed.
            parseAmountOrNull(order.otherUncutFee), parseAmountOrNull(order.durationFee),
            parseAmountOrNull(order.passengerTotalAmount), parseAmountOrNull(order.overtimeWaitingFee),
            parseAmountOrNull(order.basicInformationServiceFee),
            parseAmountOrNull(order.systemPriceAdjustment), parseAmountOrNull(order.calculatedRatio),
            order.orderBusinessType, order.reservationBookTime
        )
    }
}
