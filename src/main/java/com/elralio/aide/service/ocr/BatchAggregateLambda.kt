/*
 * Runs the final aggregation step for one OCR batch. Fee-page and list-page field maps become
 * orders, and OrderAggregator groups them using the batch's image-index-to-URI map. Paid orders
 * that have a fee page but still lack fare, basic income or commission rate are flagged and queued
 * for a multi-image VL review, which batchLaunch runs with at most three at once. Afterwards,
 * orders that OrderIntegrity still finds missing fees are reported, and all orders are sorted and
 * logged. The aggregate is then returned with the fee phase's unmatched count alongside the
 * recognition result. run suspends and changes needVlFallback on the aggregated orders in place.
 */
package com.elralio.aide.service.ocr

import android.net.Uri
import android.util.Log
import app.coordinator.SortComparator
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderIntegrity
import com.elralio.aide.data.model.OrderStatus
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BatchAggregateLambda(
    private val listResult: RecognizeListResult,
    private val feeResult: RecognizeFeeResult,
    private val batchId: String,
    private val batchInput: BatchInput,
    private val ocrService: OcrService,
    private val recognitionResult: RecognitionResult
) {

    suspend fun run(): TwoPhaseAggregationResult {
        // 合并收费页片段与列表页片段，再逐条转换为订单
        val finalFragments = feeResult.fragmentFields + listResult.listFields
        val allOrders = finalFragments.mapNotNull { fields -> ocrService.toOrder(fields) }

        // 聚合前诊断
        Log.d("OcrService", "【aggregateWithPools调用前】batchId=$batchId, allOrders=${allOrders.size}, indexedUris.size=${batchInput.indexedUris.size}")
        // 落库前最后一关诊断（验证 allOrders 中 orderBusinessType 状态）
        for (orderField in allOrders) {
            // Only orders whose business type is not null, not blank and not "—" are logged.
            if (orderField.orderBusinessType != null && orderField.orderBusinessType != "—" && (!orderField.orderBusinessType.isNullOrBlank())) {
                val orderTime = orderField.orderTime
                val orderBusinessType = orderField.orderBusinessType
                val orderTag = orderField.orderTag
                val stringBuilder = StringBuilder("【D:落库前orderBusinessType】orderTime=")
                    .append(orderTime)
                    .append(", orderBusinessType=")
                    .append(orderBusinessType)
                stringBuilder.append(", orderTag=").append(orderTag)
                Log.d("P1Diag3", stringBuilder.toString())
            }
        }
        // indexedUris becomes a map from image index to URI, which aggregation uses to tie orders
        // to their screenshots.
        val finalAggregateResult = OrderAggregator.aggregateOrders(allOrders, batchInput.indexedUris.toMap())
        Log.d("OcrService", "【aggregateWithPools调用后】batchId=$batchId, allOrders=${finalAggregateResult.allOrders().size}")

        // ===== B 层尾部：完整性兜底，对仍缺关键收费字段的已结算订单单条拉起多图 VL 复看 =====
        // 触发条件：order.needVlFallback=true 且 !order.vlFallbackApplied 且可取得 ContentResolver
        val contentResolver = ocrService.context?.contentResolver
        // This second copy of the index-to-URI map is used below to rebuild image paths from
        // sourceImageIndexes.
        val uriMap = batchInput.indexedUris.toMap()
        val pendingBFallbacks = ArrayList<Pair<Order, List<Uri>>>()
        for (d in finalAggregateResult.allOrders()) {
            // 完整性检查：PAID 状态的联单，如果合并后仍然缺少关键收费字段，需要 VL 兜底
            if (d.orderStatus == OrderStatus.PAID && d.hasFeePage) {
                // 检查关键收费字段是否完整
                val hasCompleteFeeData = !(d.passengerFareAmount == "—" || d.passengerFareAmount.isBlank()) &&
                    !(d.driverBasicIncome == "—" || d.driverBasicIncome.isBlank()) &&
                    !(d.commissionRate == "—" || d.commissionRate.isBlank())
                
                // 如果完整性不足且还没触发过兜底，则设置标志
                if (!hasCompleteFeeData && !d.needVlFallback) {
                    // For example, fare "12.5", basic "—" and rate "20%" count as incomplete, so
                    // the order gets flagged here. Orders the aggregator already flagged keep
                    // their flag unchanged.
                    d.needVlFallback = true
                    Log.w("OcrService", "【B层完整性兜底】order=${d.orderId} 合并后仍缺关键收费字段，拉起多图 VL 复看")
                }
            }
            
            Log.d("OcrService", "【B层诊断】order=${d.orderId} needVlFallback=${d.needVlFallback} vlFallbackApplied=${d.vlFallbackApplied} sourceImageIndexes='${d.sourceImageIndexes}'")
            // An order is queued only if it is flagged and not yet reviewed. Without a
            // ContentResolver, for example when the context is null, nothing is queued.
            if (d.needVlFallback && !d.vlFallbackApplied && contentResolver != null) {
                // 优先使用非空白的 mergedImagePaths，如果为空则使用 sourceImageIndexes 推导
                var v: List<String> = d.mergedImagePaths.filter { !it.isBlank() }
                if (v.isEmpty()) {
                    // Example: sourceImageIndexes "0, 2,x" yields indexes [0, 2]; an index with no
                    // entry in uriMap adds no path.
                    val indexList = d.sourceImageIndexes.split(",")
                        .mapNotNull { w -> w.trim().toIntOrNull() }
                    val paths = ArrayList<String>()
                    for (i in indexList) {
                        val uri = uriMap[i]
                        if (uri != null) {
                            paths.add(uri.toString())
                        }
                    }
                    v = paths.toList()
                }
                // 将 String 类型的 URI 转换为 Uri 对象
                val uris = v.mapNotNull { uriStr -> 
                    try {
                        // A path that throws while parsing is skipped rather than failing the
                        // whole order.
                        Uri.parse(uriStr)
                    } catch (e: Exception) {
                        null
                    }
                }
                Log.d("OcrService", "【B层诊断】uris=$uris")
                // An order with no usable URI is never queued, so it is left for the
                // incomplete-fee report below.
                if (uris.isNotEmpty()) {
                    pendingBFallbacks.add(Pair(d, uris))
                }
            }
        }

        if (pendingBFallbacks.isNotEmpty() && contentResolver != null) {
            val startVl = System.currentTimeMillis()
            // This caps how many multi-image VL reviews run at the same time.
            val maxConcurrency = 3
            val semaphore = Semaphore(maxConcurrency)
            // 多图 VL 复看，并发数由信号量限制
            coroutineScope {
                // coroutineScope only returns after any coroutines batchLaunch starts in this
                // scope have finished. That way, the check below sees the fields those reviews
                // filled in.
                batchLaunch(this, pendingBFallbacks, semaphore, ocrService, contentResolver, batchInput)
            }
            val vlElapsed = System.currentTimeMillis() - startVl
            Log.i("OcrService", "【B层VL兜底】${pendingBFallbacks.size} 单并发复看完成，并发=$maxConcurrency，耗时=${vlElapsed}ms")
        }

        // 对仍缺收费字段的订单上报 ORDER_FEE_INCOMPLETE
        for (e in finalAggregateResult.allOrders()) {
            if (OrderIntegrity.missingFee(e)) {
                // This local batchId shadows the constructor's batchId and holds the order's first
                // merged image path, or "" when there is none.
                val batchId = e.mergedImagePaths.firstOrNull() ?: ""
                val sdfM = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Date reads orderTime as epoch milliseconds and formats it in the device's
                // default time zone.
                val timeStr = sdfM.format(Date(e.orderTime))
                FailScreenshotReporter.reportFailure(
                    "ORDER_FEE_INCOMPLETE",
                    batchId,
                    "",
                    "time=$timeStr,income=${e.driverTotalIncome},feeImages=${e.mergedImagePaths.size},hasFeePage=${e.hasFeePage}"
                )
            }
        }

        // sortedWith returns a new list, so the aggregate's own order list keeps its order.
        val sorted = finalAggregateResult.allOrders().sortedWith(SortComparator(10))
        // M1 回归日志：排序后每单一行字段值
        for (o in sorted) {
            // Each sorted order is written as one pipe-separated line of its fee, distance and VL
            // fields.
            val sb = StringBuilder()
            sb.append("time=").append(o.orderTime)
            sb.append("|status=").append(o.orderStatus)
            sb.append("|total=").append(o.driverTotalIncome)
            sb.append("|basic=").append(o.driverBasicIncome)
            sb.append("|reward=").append(o.driverRewardIncome)
            sb.append("|fare=").append(o.passengerFareAmount)
            sb.append("|rate=").append(o.commissionRate)
            sb.append("|dist=").append(o.distance)
            sb.append("|dur=").append(o.duration)
            sb.append("|startFare=").append(o.startingFare)
            sb.append("|mileFee=").append(o.mileageFee)
            sb.append("|vl=").append(o.vlFallbackApplied)
            Log.i("M1Regression", sb.toString())
        }

        // Only the OCR unmatched fragment count (fee pages left out) changes; the other aggregate
        // fields are copied as they are.
        return TwoPhaseAggregationResult(
            AggregationResult.withOcrUnmatchedFragmentCount(finalAggregateResult, feeResult.unmatchedCount),
            recognitionResult
        )
    }
}
