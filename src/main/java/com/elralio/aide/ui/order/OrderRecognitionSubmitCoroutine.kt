/*
 * Checks recognized orders for duplicates against local and server orders, then saves the
 * survivors one by one on the IO dispatcher. If the server fetch fails, only local orders are
 * used. Duplicates that OrderDedupEngine marks as state conflicts are tagged and still written.
 * The result holds skipped and written counts, the written list, an error message and a final
 * value of 12, 8 or 4.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import dedup.OrderDedupEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal suspend fun OrderRecognitionFragment.submitOrderRecognition(
    mergedOrders: List<Order>,
): SubmitResult {
    return try {
        val viewModel = submitViewModel
        @Suppress("UNUSED_VARIABLE")
        val batchId = UUID.randomUUID().toString()
        withContext(Dispatchers.IO) {
            try {
                val localOrderList = viewModel.orderRepository.loadOrders()

                // ☆ 服务端去重：从服务端拉取该司机已有的订单指纹
                val serverOrderList = try {
                    val driverUuid = viewModel.driverUUIDProvider.getDriverUuid()
                    val response = viewModel.apiService.getOrdersByDriver(driverUuid)
                    if (response.isSuccess && response.data != null) {
                        val list = response.data.mapNotNull { viewModel.parseOrder(it) }
                        Log.d("OrderSubmitVM", "【服务端去重】拉取服务端订单数=${list.size}")
                        list
                    } else {
                        Log.w("OrderSubmitVM", "【服务端去重】拉取失败: code=${response.code}, msg=${response.message}")
                        emptyList()
                    }
                } catch (e: Exception) {
                    Log.w("OrderSubmitVM", "【服务端去重】网络异常，仅用本地: ${e.message}")
                    emptyList()
                }

                // 合并本地 + 服务端订单并按订单号去重
                val allExisting = (serverOrderList + localOrderList).distinctBy { it.orderId }
                Log.d("OrderSubmitVM", "【去重检查】本地=${localOrderList.size}, 服务端=${serverOrderList.size}, 合并去重后=${allExisting.size}, 新订单数=${mergedOrders.size}")

                var skippedCount = 0
                var conflictCount = 0
                val newOrders = mutableListOf<Order>()
                val dedupResults = mergedOrders.map { newOrder ->
                    val result = OrderDedupEngine.findDuplicate(newOrder, ArrayList(allExisting))
                    if (result.isDuplicate) {
                        skippedCount++
                        if (result.isStateConflict) {
                            // Appends the tag and trims a leading comma, e.g. "A" becomes
                            // "A,STATE_CONFLICT".
                            newOrder.orderTag = (newOrder.orderTag + ",STATE_CONFLICT").trimStart(',')
                            conflictCount++
                        }
                    } else {
                        newOrders.add(newOrder)
                    }
                    result
                }

                var ordersToWrite: List<Order> = newOrders
                // With conflicts, the write list is rebuilt in input order from non-duplicates
                // plus conflicting duplicates, while skippedCount still includes those conflicts.
                if (conflictCount > 0) {
                    // 从最终写入列表中替换冲突订单
                    ordersToWrite = mergedOrders
                        .mapIndexed { index, order ->
                            when {
                                dedupResults[index].isStateConflict || !dedupResults[index].isDuplicate -> order
                                else -> null
                            }
                        }
                        .filterNotNull()
                }

                if (ordersToWrite.isEmpty()) {
                    Log.d("OrderSubmitVM", "【去重完成】全部${mergedOrders.size}单已存在，跳过保存")

                    // Here every input was a duplicate, so all count as skipped.
                    // Mask 12 leaves savedOrders and errorMsg null.
                    SubmitResult(mergedOrders.size, 0, null, null, 12)
                } else {
                    // 保存新订单（逐个 insert）
                    val written = ordersToWrite.size
                    // Inserts fail one at a time: a throwing insert is logged and skipped, but
                    // written has already counted it.
                    for (order in ordersToWrite) {
                        try {
                            viewModel.orderRepository.insertOrder(order)
                        } catch (e: Exception) {
                            Log.w("OrderSubmitVM", "Room写入跳过(可能重复): ${order.orderId}, ${e.message}")
                        }
                    }

                    Log.d("OrderSubmitVM", "【去重+落盘完成】去重跳过=$skippedCount, 新增保存=$written")

                    // Conflict orders count as skipped and as written, e.g. three inputs with one
                    // plain duplicate, one conflict and one new order give skipped 2 and written
                    // 2.
                    SubmitResult(skippedCount, written, ordersToWrite, null, 8)
                }
            } catch (e: Exception) {
                Log.e("OrderSubmitVM", "【submitOrdersBlocking异常】${e.message}", e)
                // A failure inside the IO block, such as loadOrders throwing, returns zero counts
                // with the exception message.
                SubmitResult(0, 0, null, e.message, 4)
            }
        }
    } catch (e: Exception) {
        Log.e("OrderRecognitionFrag", "订单去重+落盘失败: ${e.message}", e)
        // Failures outside the IO block return the same error result.
        SubmitResult(0, 0, null, e.message, 4)
    }
}
