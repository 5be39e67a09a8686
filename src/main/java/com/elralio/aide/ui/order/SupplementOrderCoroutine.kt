/*
 * Runs the supplement flow for one order: it reads the picked screenshots with OCR, checks the
 * result against the listed order's income figures, and uploads the corrections. When the upload
 * fails with a message containing "404" or the order-not-found text, the corrections are applied
 * to the locally stored order instead, and the whole order is pushed through the sync endpoint.
 * Apart from cancellation, each path ends in a showResultSheet call for the order. The finally
 * block clears the pending supplement id on success, failure or cancellation. Each catch rethrows
 * CancellationException first, so a cancelled coroutine is never shown as an error sheet.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.OrderIntegrity
import com.elralio.aide.data.remote.request.OrderSyncItem
import com.elralio.aide.data.remote.request.SyncRequest
import com.elralio.aide.data.remote.response.OrderBreakdown
import com.elralio.aide.service.retry.IntegrityWriteBack
import com.elralio.aide.service.trace.TraceLogger
import java.util.concurrent.CancellationException

internal suspend fun OrderListFragment.supplementOrderCoroutine(
    uris: List<Uri>,
    ctx: Context,
    orderId: String
) {
    try {
        val ocrService = this.ocrService
        val contentResolver = ctx.contentResolver
        val corrections = ocrService.recognizeUris(uris, contentResolver)
        // The list item may be absent, and then every income figure below falls back to 0.0.
        val orderItem = allItems.find { orderId == it.orderId }
        
        // The fee check gets a two-element list of total income and flow amount, in that order.
        // For example, an item with totalIncome 35.5 and no flowAmount gives [35.5, 0.0].
        val outcome = OrderFeeCalculator.buildFeeSummary(arrayListOf(orderItem?.totalIncome ?: 0.0, orderItem?.flowAmount ?: 0.0), corrections)
        
        when (outcome) {
            is CorrectionsOk -> {
                try {
                    try {
                        val resp = this.apiService.supplementOrder(orderId, outcome.corrections)
                        // The 409 case is checked before isSuccess, so it shows WrongOrderState
                        // with a null shown income and returns. The read-back is skipped, but the
                        // finally block still clears the pending id.
                        if (resp.code == 409) {
                            this.showResultSheet(WrongOrderState(orderItem?.totalIncome ?: 0.0, null), orderId)
                            return
                        }
                        if (!resp.isSuccess) {
                            // A non-success response becomes an exception whose message starts
                            // with the code. For example, code 404 yields "404 …", which the local
                            // fallback below then matches.
                            throw IllegalStateException("${resp.code} ${resp.message}")
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Any exception is matched on its message text alone. This covers both the
                        // IllegalStateException thrown above and exceptions raised inside the
                        // call.
                        if (e.message?.contains("404") == true || e.message?.contains("订单不存在") == true) {
                            // The server doesn't know this order yet: apply the corrections locally and push the whole order
                            Log.i("OrderListFragment", "补传订单不在服务端，尝试完整同步: orderId=${orderId}")
                            // If the order is not stored locally, the original exception is
                            // rethrown and ends in the catch that shows IdleState.
                            val orders = this.orderRepository.loadOrders()
                            val order = orders.find {
                                orderId == it.orderId
                            }
                                ?: throw e
                            
                            // Keys not listed here are ignored. Null values become "—" for display
                            // fields and an empty string for the three tag fields. Booleans are
                            // parsed from text, so only "true", in any case, gives true. Distance
                            // is set only for a Double value, so an Int 12 is skipped.
                            outcome.corrections.forEach { (k, v) ->
                                when(k) {
                                    "startPoint" -> order.startPoint = v?.toString() ?: "—"
                                    "endPoint" -> order.endPoint = v?.toString() ?: "—"
                                    "driverBasicIncome" -> order.driverBasicIncome = v?.toString() ?: "—"
                                    "startingFare" -> order.startingFare = v?.toString() ?: "—"
                                    "mileageFee" -> order.mileageFee = v?.toString() ?: "—"
                                    "reward" -> order.reward = v?.toString() ?: "—"
                                    "commissionRate" -> order.commissionRate = v?.toString() ?: "—"
                                    "distance" -> (v as? Double)?.let { d -> order.distance = d }
                                    "orderTag" -> order.orderTag = v?.toString() ?: "—"
                                    "passengerFareAmount" -> order.passengerFareAmount = v?.toString() ?: "—"
                                    "missingPageTypes" -> order.missingPageTypes = v?.toString() ?: ""
                                    "rejectionReason" -> order.rejectionReason = v?.toString() ?: ""
                                    "warningTags" -> order.warningTags = v?.toString() ?: ""
                                    "hasDetailPage" -> order.hasDetailPage = v?.toString()?.toBoolean() == true
                                    "hasFeePage" -> order.hasFeePage = v?.toString()?.toBoolean() == true
                                    "crossDateFlag" -> order.crossDateFlag = v?.toString()?.toBoolean() == true
                                    "driverLaborIncome" -> order.driverLaborIncome = v?.toString() ?: "—"
                                    "driverTotalIncome" -> order.driverTotalIncome = v?.toString() ?: "—"
                                }
                            }
                            // The order is stored unsynced before any network call, so the
                            // corrections stay saved locally even if the sync fails.
                            order.isSynced = false
                            this.orderRepository.saveOrder(order)

                            TraceLogger.log(
                                "【同步DTO-构造】",
                                "orderId" to order.orderId,
                                "orderTag" to order.orderTag,
                                "at" to "Fragment"
                            )
                            // One item is sent per sync. A fare of "—" or other non-numeric text
                            // is sent as null, and warning tags go through stripLocalMarks first.
                            val items = listOf(
                                OrderSyncItem(
                                    order.orderId,
                                    order.amount,
                                    order.driverBasicIncome,
                                    order.driverRewardIncome,
                                    order.platform.name,
                                    order.actualAmount,
                                    order.orderTime,
                                    order.orderDate,
                                    order.orderIndex,
                                    order.orderType,
                                    order.distance,
                                    order.duration,
                                    order.startPoint,
                                    order.endPoint,
                                    order.orderStatus.name,
                                    order.passengerFareAmount.toDoubleOrNull(),
                                    order.driverTotalIncome,
                                    order.driverLaborIncome,
                                    order.commissionRate,
                                    order.startingFare,
                                    order.mileageFee,
                                    order.reward,
                                    remark = order.remark,
                                    orderTag = order.orderTag,
                                    isMileageRecalculated = order.isMileageRecalculated,
                                    sourceTrust = order.sourceTrust,
                                    startPointTop = order.startPointTop,
                                    endPointTop = order.endPointTop,
                                    isLocalFallback = order.isLocalFallback,
                                    batchId = order.batchId,
                                    confidence = order.confidence,
                                    screenType = order.screenType.name,
                                    sessionId = order.sessionId,
                                    city = order.city,
                                    missingPageTypes = order.missingPageTypes,
                                    crossDateFlag = order.crossDateFlag,
                                    rejectionReason = order.rejectionReason,
                                    warningTags = OrderIntegrity.stripLocalMarks(order.warningTags)
                                )
                            )
                            val request = SyncRequest(items, driverUuid = "")
                            val syncResp = this.apiService.syncOrders(request)
                            // Sync success means code 0, unlike the isSuccess check on the
                            // supplement call. Any other code throws to the catch that shows
                            // IdleState.
                            if (syncResp.code != 0) {
                                throw IllegalStateException("服务端返回 code=${syncResp.code}")
                            }
                            // The write-back is applied to this same order object. Its notStored
                            // count decides whether the supplement fails.
                            val writeBack = IntegrityWriteBack.applyServerWriteBack(listOf(order), syncResp.data)
                            // Saved again after the write-back and before the rejection check, so the
                            // stored order matches the sync outcome even when the server refuses
                            // it.
                            this.orderRepository.saveOrder(order)
                            // Orders the server did not accept make the whole supplement fail
                            if (writeBack.notStored > 0) {
                                // This ends in the catch below, which shows IdleState and skips
                                // the read-back.
                                throw IllegalStateException("服务器没收下这单，请核对后重新上传")
                            }
                            Log.i("OrderListFragment", "本地订单补传后完整同步成功: orderId=${orderId}")
                        } else {
                            throw e
                        }
                    }
                    // Reached after either a direct upload success or a successful fallback sync.
                    Log.i("OrderListFragment", "补传更新成功: orderId=${orderId}, fields=${outcome.corrections.keys}")
                    // The mirror runs only when the fare itself was corrected. On the fallback
                    // path this reloads an order that already carries the corrections, and
                    // additionally sets hasFeePage and the integrity flag.
                    if (outcome.corrections.containsKey("passengerFareAmount")) {
                        // Mirror the fee correction into the locally stored order
                        val order = this.orderRepository.loadOrders().find { orderId == it.orderId }
                        if (order != null) {
                            // A null fare correction keeps the stored fare. Commission rate is
                            // copied only when it is a String, and distance only when it is a
                            // Double.
                            order.passengerFareAmount = outcome.corrections["passengerFareAmount"]?.toString() ?: order.passengerFareAmount
                            (outcome.corrections["commissionRate"] as? String)?.let { rate -> order.commissionRate = rate }
                            (outcome.corrections["distance"] as? Double)?.let { d -> order.distance = d }
                            order.hasFeePage = true
                            // Called with false before saving, together with hasFeePage set above.
                            OrderIntegrity.setServerIncomplete(order, false)
                            this.orderRepository.saveOrder(order)
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any other failure in the upload path ends here. It shows IdleState and skips the
                    // read-back.
                    Log.e("OrderListFragment", "补传更新API失败: ${e.message}")
                    showResultSheet(IdleState.INSTANCE, orderId)
                    return
                }
                // A failed read-back does not fail the supplement. A non-success response or an
                // exception both yield null.
                val breakdown: OrderBreakdown? = try {
                    this.apiService.getOrderBreakdown(orderId).takeIf { it.isSuccess }?.data
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("OrderListFragment", "补传后回读失败: ${e.message}")
                    null
                }
                // SavedOrderState needs a breakdown whose fee is known. A null breakdown or an
                // unknown fee shows IdleOrderState.
                showResultSheet(
                    if (breakdown != null && breakdown.feeKnown) SavedOrderState(breakdown) else IdleOrderState.INSTANCE,
                    orderId
                )
            }
            is WrongOrder -> {
                // Unlike the 409 case, this passes the income that the fee check produced
                // alongside the listed total income.
                showResultSheet(WrongOrderState(orderItem?.totalIncome ?: 0.0, outcome.shownIncome), orderId)
            }
            // A LoadingState outcome from the fee check is shown as ReadyOrderState.
            LoadingState.INSTANCE -> {
                showResultSheet(ReadyOrderState.INSTANCE, orderId)
            }
        }
    } catch (e: Exception) {
        // This catches failures from OCR, the item lookup, the fee check and the sheet calls.
        // Cancellation is rethrown so it reaches the coroutine machinery, with the finally block
        // still running.
        if (e is CancellationException) throw e
        Log.e("OrderListFragment", "补传OCR流程异常: ${e.message}", e)
        showResultSheet(IdleState.INSTANCE, orderId)
    } finally {
        // This runs on every exit, including the early returns after 409 and upload failure, so
        // the pending id never outlives this call.
        clearPendingSupplementOrderId()
    }
}
