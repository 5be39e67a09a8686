package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 订单聚合器
 *
 * - IGNORED过滤：aggregateOrders()入口过滤IGNORED截图，不参与聚合
 * - 锚点去重：按锚点键去重，sourceTrust更小的锚点优先
 * - 锚点校验：去重后的锚点须通过validateAnchor，否则丢弃
 * - 碎片匹配后按订单状态分流，并统计匹配率
 */
object OrderAggregator {

    /**
     * Pipeline: drop IGNORED screenshots, split list-page anchors from fragments, dedupe and
     * validate anchors, match fragments, then finalise each group and split the results by status.
     * Empty input, or input that is all IGNORED, returns an empty result with no anomaly flag.
     */
    fun aggregateOrders(rawOrders: ArrayList<Order>, imageIndexToUri: Map<*, *>): AggregatedResult {
        Log.d("OrderAggregator", "【根因诊断-聚合入口】rawOrders=${rawOrders.size}, imageIndexToUri=${imageIndexToUri.size}")
        for (o in rawOrders) {
            Log.d("OrderAggregator", "【根因诊断-聚合入参】orderIndex=${o.orderIndex}, amount=${o.amount}, passengerFareAmount=${o.passengerFareAmount}, driverBasicIncome=${o.driverBasicIncome}, driverTotalIncome=${o.driverTotalIncome}, passengerTotalAmount=${o.passengerTotalAmount}, screenType=${o.screenType}, isListPage=${o.isListPage}, sourceImageIndexes=${o.sourceImageIndexes}")
        }
        if (rawOrders.isEmpty()) return AggregatedResult(emptyList(), emptyList(), emptyList(), 0, emptyList())

        // 入口IGNORED过滤：IGNORED截图不参与聚合
        val ignoredImages = rawOrders.filter { it.screenType == com.elralio.aide.data.model.ScreenType.IGNORED }
        if (ignoredImages.isNotEmpty()) {
            ignoredImages.forEach { ignored ->
                Log.w("OrderAggregator", "【截图审计】IGNORED截图被聚合过滤，URI=${ignored.sourceImagePath}, screenType=${ignored.screenType}")
            }
            Log.w("OrderAggregator", "【截图审计】共${ignoredImages.size}张IGNORED截图被过滤，不参与聚合")
        }
        val filteredOrders = rawOrders.filter { it.screenType != com.elralio.aide.data.model.ScreenType.IGNORED }
        if (filteredOrders.isEmpty()) return AggregatedResult(emptyList(), emptyList(), emptyList(), 0, emptyList())

        // 1. 分离锚点与碎片
        val anchors = filteredOrders.filter { it.isListPage }
        val frags = filteredOrders.filter { !it.isListPage }

        // 2. 锚点去重：anchorKey = 订单种类(前2字)+接单时间(HH:mm)+上车地+下车地(各前6字)+司机总额
        val anchorMap = LinkedHashMap<String, Order>()
        // Each anchor either takes a free key or competes with the holder: lower sourceTrust wins,
        // and higher trust never overwrites. LinkedHashMap keeps a key's first-seen position even
        // when its value is later replaced.
        for (anchor in anchors) {
            val type = anchor.orderType.take(2)
            // The key uses only hour and minute in the device's default time zone, so anchors with
            // the same type, places and amount within the same minute collapse into one. An
            // orderTime of 0 counts as missing.
            val time = if (anchor.orderTime != 0L) SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(Date(anchor.orderTime)) else "NO_TIME"
            val start = if (anchor.startPoint != "—" && !anchor.startPoint.isNullOrBlank()) anchor.startPoint.normalizeParkingSpot().take(6) else ""
            val end = if (anchor.endPoint != "—" && !anchor.endPoint.isNullOrBlank()) anchor.endPoint.normalizeParkingSpot().take(6) else ""
            val amount = if (anchor.driverTotalIncome != "—" && !anchor.driverTotalIncome.isNullOrBlank()) {
                anchor.driverTotalIncome.normalizeAmount()
            } else "NO_AMOUNT"
            // 时间、金额、双地点均为空时使用NO_KEY
            val anchorKey = if (time == "NO_TIME" && amount == "NO_AMOUNT" && start.isBlank() && end.isBlank()) {
                "NO_KEY"
            } else {
                "${type}_${time}_${start}_${end}_${amount}"
            }
            // Anchors with no time, no amount and neither place all share "NO_KEY" regardless of
            // orderType, so only one of them survives.
            val existing = anchorMap[anchorKey]
            if (existing == null) {
                anchorMap[anchorKey] = anchor
            } else {
                // sourceTrust写保护：trust更小=优先级更高，新锚点trust更小时覆盖，更大时拒绝覆盖
                if (anchor.sourceTrust < existing.sourceTrust) {
                    Log.d("OrderAggregator", "anchor dedup by trust: key=$anchorKey, sourceTrust=${anchor.sourceTrust} < ${existing.sourceTrust}, use new anchor")
                    anchorMap[anchorKey] = anchor
                } else if (anchor.sourceTrust == existing.sourceTrust) {
                    // 同trust：保留信息更完整的版本
                    val newLen = (anchor.startPoint ?: "") + (anchor.endPoint ?: "")
                    val oldLen = (existing.startPoint ?: "") + (existing.endPoint ?: "")
                    // On equal trust, the newcomer wins only if its start and end text is strictly
                    // longer in total. On a tie the earlier anchor stays.
                    if (newLen.length > oldLen.length) {
                        anchorMap[anchorKey] = anchor
                    }
                    Log.d("OrderAggregator", "【锚点去重】重复锚点被合并: key=$anchorKey, 保留更完整版本")
                } else {
                    Log.d("OrderAggregator", "anchor dedup write-protected: key=$anchorKey, reject sourceTrust=${anchor.sourceTrust} overwrite existing sourceTrust=${existing.sourceTrust}")
                }
            }
        }
        val deduplicatedAnchors = anchorMap.values.toList()

        // 锚点校验：所有去重后的锚点均需通过validateAnchor
        val validatedAnchors = deduplicatedAnchors.filter { anchor ->
            val alphaRecord = AnchorRecord(
                orderTime = formatTime(anchor.orderTime),
                trajectory1 = anchor.startPoint,
                trajectory2 = anchor.endPoint,
                driverIncome = anchor.driverTotalIncome.toDoubleOrNull(),
                status = anchor.orderStatus,
                orderType = anchor.orderType
            )
            // driverTotalIncome is parsed raw, so "—" or any non-numeric text reaches
            // validateAnchor as null.
            validateAnchor(alphaRecord)
        }

        // 统计校验不通过的锚点
        val invalidCount = deduplicatedAnchors.size - validatedAnchors.size
        if (invalidCount > 0) {
            Log.w("OrderAggregator", "【三要素校验】${invalidCount}个锚点校验失败被剔除，${validatedAnchors.size}个有效")
        }

        // 按是否本地正则降级拆分锚点
        val vlAnchors = validatedAnchors.filter { !it.isLocalFallback }
        val localAnchors = validatedAnchors.filter { it.isLocalFallback }

        // 零锚点检测：无有效锚点+有碎片 → 全部碎片记为未匹配，输出0单
        if (validatedAnchors.isEmpty() && frags.isNotEmpty()) {
            // With no valid anchors, every fragment is reported unmatched at HIGH priority and the
            // batch is flagged as a source anomaly.
            Log.e("OrderAggregator", "【前置条件】锚点池为空，${frags.size}张碎片无法匹配，输出0单")
            val allFragsUnmatched = frags.mapTo(ArrayList(frags.size)) { frag ->
                UnmatchedOrder(order = frag, reason = "锚点池为空", debugInfo = frag.mergedImagePaths.toList(), priority = "HIGH")
            }
            return AggregatedResult(
                paidOrders = emptyList(), pendingOrders = emptyList(), cancelledOrders = emptyList(),
                unmatchedCount = frags.size, unmatchedFrags = allFragsUnmatched, isSourceAnomaly = true,
                totalFrags = frags.size, invalidMatchCount = 0
            )
        }

        // 全部锚点为本地正则降级(isLocalFallback=true)时，禁止碎片匹配，仅输出锚点本身
        if (vlAnchors.isEmpty() && localAnchors.isNotEmpty() && frags.isNotEmpty()) {
            Log.w("OrderAggregator", "【前置条件】全部锚点为本地正则降级(isLocalFallback=true)，禁止碎片匹配，仅输出锚点本身")
            // Fragments are not matched here. The result is built from the local anchors alone.
            return buildAnchorOnlyResult(localAnchors, frags)
        }

        // 优先使用VL锚点进行碎片匹配，无VL锚点时使用全部有效锚点
        val anchorsForMatch = if (vlAnchors.isNotEmpty()) {
            if (localAnchors.isNotEmpty()) {
                Log.d("OrderAggregator", "【前置条件】有${vlAnchors.size}个VL锚点+${localAnchors.size}个本地正则锚点，仅使用VL锚点进行碎片匹配")
            }
            // Once any VL anchor exists, local-fallback anchors are not passed to aggregate, so
            // they take no further part in matching or output.
            vlAnchors
        } else {
            validatedAnchors
        }

        // Counted before aggregation so a later result with zero cancelled orders can be flagged
        // as a lost cancellation.
        val anchorCancelledCount = anchorsForMatch.count { it.orderStatus == OrderStatus.CANCELLED }
        Log.d("OrderAggregator", "【聚合开始】有效锚点数量=${anchorsForMatch.size}(VL=${vlAnchors.size}, 本地=${localAnchors.size}), 碎片数量=${frags.size}, 锚点中取消单=$anchorCancelledCount")

        // 3. 聚合
        val aggregateResult = aggregate(anchorsForMatch, frags, imageIndexToUri)
        val enhancedOrders = aggregateResult.groups
        val unmatchedFrags = aggregateResult.unmatchedFrags

        // 每组选出订单，补全状态并做费用校验
        val unmatchedOrders = ArrayList<UnmatchedOrder>()
        val finalOrders = enhancedOrders.mapTo(ArrayList<Order>(enhancedOrders.size)) { fa ->
            val chosen = selectOrder(fa)
            // Status inference uses the group's first list-page order, or the first member if none
            // is a list page. An empty group would throw here.
            val anchor = fa.firstOrNull { it.isListPage } ?: fa.first()
            // [B层-状态补全] UNKNOWN_STATUS尝试基于碎片类型推断
            if (chosen.orderStatus == OrderStatus.UNKNOWN_STATUS) {
                val orderFrags = fa.filter { !it.isListPage }
                    // This runs only for UNKNOWN_STATUS and mutates chosen in place, so an
                    // inferred CANCELLED is caught by the checks below.
                    val inferredStatus = OrderStatusResolver.resolveStatus(anchor, orderFrags)
                if (inferredStatus != OrderStatus.UNKNOWN_STATUS) {
                    Log.d("OrderAggregator", "【状态补全】${anchor.buildAggregationKey()}: UNKNOWN_STATUS → $inferredStatus")
                    chosen.orderStatus = inferredStatus
                }
            }
            // 取消单字段清空
            if (chosen.orderStatus == OrderStatus.CANCELLED) {
                // Cancelled orders are cleared and skip fare recalculation and fee repair.
                clearOrderFields(chosen)
            }
            // gate:非取消单才进行车费重算与费用校验
            if (chosen.orderStatus != OrderStatus.CANCELLED) {
                // [B层-车费重算]
                recalculatePassengerFare(chosen)
                // [B层-费用校验+自动纠正] 发生纠正时记录日志
                val feeVerify = OrderFeeRepairer.repairFeeMismatch(chosen)
                if (feeVerify) {
                    Log.w("OrderAggregator", "【其他费用对账纠正】${chosen.buildAggregationKey()}: 车费=${chosen.passengerFareAmount}, 劳动报酬=${chosen.driverLaborIncome}, 其他费用=${chosen.otherUncutFee}, 乘客总额=${chosen.passengerTotalAmount}")
                }
                // [B层-LedgerIQ]
                try {
                    // Reconciliation failures are only logged, and the order is still emitted.
                    val ledgerResult = reconcileOrder(chosen)
                    Log.d("OrderAggregator", "【B层LedgerIQ】orderId=${chosen.orderId}, corrected=${ledgerResult.corrected.size}, filled=${ledgerResult.filled.size}, consistent=${ledgerResult.isConsistent}, vlRequests=${ledgerResult.vlRequests.size}")
                    if (ledgerResult.vlRequests.isNotEmpty()) {
                        Log.w("OrderAggregator", "【B层LedgerIQ-VL请求】requests=${ledgerResult.vlRequests.joinToString(", ")}")
                    }
                } catch (e: Exception) {
                    Log.w("OrderAggregator", "【B层LedgerIQ异常】orderId=${chosen.orderId}, ${e.message}")
                }
                // [B层-数值异常] 仅留日志,不启用isAmountError标记
                val amountError = describeAmountAnomaly(chosen)
                if (amountError != null) {
                    Log.w("OrderAggregator", "【数值异常-仅日志】订单${chosen.buildAggregationKey()}: $amountError（不标记isAmountError）")
                }
            }
            chosen
        }
        // 6. 去重
        val deduplicatedOrders = finalOrders.deduplicateOrders()

        val orders = deduplicatedOrders

        // 7. 按订单状态分流
        val paidOrders = orders.filter { it.orderStatus == OrderStatus.PAID }
        val pendingOrders = orders.filter { it.orderStatus == OrderStatus.PENDING }
        val cancelledOrders = orders.filter { it.orderStatus == OrderStatus.CANCELLED }
        val unknownOrders = orders.filter { it.orderStatus == OrderStatus.UNKNOWN_STATUS }

        if (unknownOrders.isNotEmpty()) {
            Log.w("OrderAggregator", "【状态补全】仍有${unknownOrders.size}单保持UNKNOWN_STATUS，需人机协同确认")
        }

        // 异常诊断：锚点中有取消单但聚合结果取消单=0，日志告警
        if (anchorCancelledCount > 0 && cancelledOrders.isEmpty()) {
            Log.e("OrderAggregator", "【聚合异常】锚点中检测到${anchorCancelledCount}个取消单，但聚合结果中取消单=0！取消单可能在聚合过程中丢失")
        }

        // 计算匹配率：有效匹配（碎片找到锚点）/ 碎片总数
        // 无效匹配不计入匹配率
        val totalFrags = frags.size
        // 已匹配碎片数 = 碎片总数 - 未匹配碎片数
        val originalMatched = totalFrags - aggregateResult.unmatchedCount
        // 减去无效匹配数
        val actualMatched = originalMatched - aggregateResult.invalidMatchCount
        val matchRate = if (totalFrags > 0) actualMatched.toDouble() / totalFrags else 1.0

        if (aggregateResult.invalidMatchCount > 0) {
            Log.w("OrderAggregator", "【匹配率修正】原始匹配${originalMatched}个，无效匹配${aggregateResult.invalidMatchCount}个，有效匹配${actualMatched}个")
        }
        if (totalFrags > 0) {
            Log.d("OrderAggregator", "【匹配率统计】碎片总数=$totalFrags, 有效匹配=$actualMatched, 匹配率=${"%.1f".format(100 * matchRate)}%")
        }

        // 匹配率<30%预警
        if (totalFrags >= 3 && matchRate < 0.3) {
            Log.w("OrderAggregator", "【匹配率预警】碎片数=$totalFrags, 匹配率=${"%.1f".format(100 * matchRate)}%<30%")
        }

        val isSourceAnomaly = (validatedAnchors.isEmpty() && frags.isNotEmpty()) || (totalFrags >= 3 && matchRate < 0.3)

        Log.d("OrderAggregator", "聚合结果 - 已支付: ${paidOrders.size}, 待结算: ${pendingOrders.size}, 已取消: ${cancelledOrders.size}, 未知状态: ${unknownOrders.size}, 未匹配碎片: ${aggregateResult.unmatchedCount}, 识别异常: $isSourceAnomaly, 抽成异常: ${unmatchedOrders.size}")

        // [诊断] 聚合出参日志
        for (o in (cancelledOrders + pendingOrders + unknownOrders + paidOrders)) {
            Log.d("OrderAggregator", "【根因诊断-聚合出参】orderIndex=${o.orderIndex}, amount=${o.amount}, passengerFareAmount=${o.passengerFareAmount}, driverBasicIncome=${o.driverBasicIncome}, driverTotalIncome=${o.driverTotalIncome}, passengerTotalAmount=${o.passengerTotalAmount}, screenType=${o.screenType}, matchStatus=${o.matchStatus}")
        }
        Log.d("OrderAggregator", "【根因诊断-聚合出口】paid=${paidOrders.size}, pending=${pendingOrders.size}, cancelled=${cancelledOrders.size}, unknown=${unknownOrders.size}, unmatched=${aggregateResult.unmatchedCount}")

        // UNKNOWN_STATUS orders come first in paidOrders, so callers cannot tell them apart by
        // list alone.
        return AggregatedResult(
            paidOrders = unknownOrders + paidOrders, // UNKNOWN_STATUS归入已支付完成订单列表
            pendingOrders = pendingOrders,
            cancelledOrders = cancelledOrders,
            unmatchedCount = aggregateResult.unmatchedCount,
            unmatchedFrags = unmatchedFrags,
            isSourceAnomaly = isSourceAnomaly,
            unmatchedOrders = unmatchedOrders,
            totalFrags = totalFrags,
            matchedFrags = actualMatched,
            matchRate = matchRate,
            invalidMatchCount = aggregateResult.invalidMatchCount
        )
    }

}
