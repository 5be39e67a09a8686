package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.ScreenType
import kotlin.math.abs

object OrderAggregator {

    /**
     * Builds the result field by field from the settlement screens and keeps it only if it
     * passes validation; otherwise falls back to the fragment-level merge.
     */
    @JvmStatic
    fun selectOrder(orders: List<Order>): Order {
        val fieldMerged = mergeOrders(orders)

        val settlements = orders.filterTo(ArrayList()) {
            it.screenType == ScreenType.SETTLEMENT || it.screenType == ScreenType.SETTLEMENT_BOTTOM
        }

        val hasCancelled = orders.any { it.orderStatus == OrderStatus.CANCELLED }

        // Field-level picking needs at least two settlement screens and no cancelled order.
        // Otherwise the result is null and the fragment merge is returned.
        val fieldLevelResult = if (settlements.size >= 2 && !hasCancelled) {
            var base = fieldMerged.copy()
            base.detailPageFailedUri = fieldMerged.detailPageFailedUri
            base.mergedImagePaths.clear(); base.mergedImagePaths.addAll(fieldMerged.mergedImagePaths)
            base.vlFallbackApplied = fieldMerged.vlFallbackApplied

            val driverTotalCandidates = settlements.mapNotNull { order ->
                val value = order.driverTotalIncome.toDoubleOrNull()
                if (value != null && value > 0) Triple(order, value, !order.commissionRate.isNullOrBlank() && order.commissionRate != "本单不抽成" && order.commissionRate != "—")
                else null
            }
            if (driverTotalCandidates.isNotEmpty()) {
                // The first screen with a usable commission rate is preferred, and otherwise the
                // first screen in input order.
                val pick = driverTotalCandidates.firstOrNull { it.third } ?: driverTotalCandidates.first()
                base = base.copy(driverTotalIncome = formatAmount(pick.second))
                Log.d("OrderAggregator", "【字段级选择-driverTotalIncome】候选数=${driverTotalCandidates.size}, 选中=${pick.second}(有抽成率=${pick.third})")
            }

            val mergedTotal = base.driverTotalIncome.toDoubleOrNull()
            val passengerFareCandidates = settlements.mapNotNull { order ->
                val value = order.passengerFareAmount.toDoubleOrNull()
                if (value != null && value > 0) Pair(order, value) else null
            }
            if (passengerFareCandidates.isNotEmpty()) {
                // A fare equal to the chosen driver total is passed over. If every fare equals it,
                // a positive passengerTotalAmount is used, still as merged because that field is
                // replaced only below, and otherwise the first candidate.
                val notEqualTotal = passengerFareCandidates.filter { it.second != mergedTotal }
                val selected = if (notEqualTotal.isNotEmpty()) notEqualTotal.first().second
                else base.passengerTotalAmount.toDoubleOrNull().let {
                    if (it != null && it > 0) it else passengerFareCandidates.first().second
                }
                base = base.copy(passengerFareAmount = formatAmount(selected))
                Log.d("OrderAggregator", "【字段级选择-passengerFareAmount】候选数=${passengerFareCandidates.size}, totalIncome=$mergedTotal, 选中=$selected(≠total=${notEqualTotal.isNotEmpty()})")
            }

            val surcharge = base.otherUncutFee.toDoubleOrNull() ?: 0.0
            val basicCandidates = settlements.mapNotNull { order ->
                val value = order.driverBasicIncome.toDoubleOrNull()
                if (value != null && value > 0) Pair(order, value) else null
            }
            if (basicCandidates.isNotEmpty()) {
                val targetTotal = mergedTotal ?: 0.0
                // A basic income is consistent when it plus otherUncutFee is within 0.1 of the
                // driver total, e.g. 45.50 + 4.50 against 50.00. If the total is missing the
                // target is 0, nothing matches, and the first candidate is used.
                val validPairs = basicCandidates.filter { abs((it.second + surcharge) - targetTotal) < 0.1 }
                val selected = validPairs.firstOrNull() ?: basicCandidates.first()
                base = base.copy(driverBasicIncome = formatAmount(selected.second))
                Log.d("OrderAggregator", "【字段级选择-driverBasicIncome】候选数=${basicCandidates.size}, otherUncut=$surcharge, 选中=${selected.second}(自洽=${validPairs.isNotEmpty()})")
            }

            val passengerTotalCandidates = settlements.mapNotNull { order ->
                val value = order.passengerTotalAmount.toDoubleOrNull()
                if (value != null && value > 0) {
                    val hasRate = !order.commissionRate.isNullOrBlank() && order.commissionRate != "本单不抽成" && order.commissionRate != "—"
                    Triple(order, value, hasRate)
                } else null
            }
            if (passengerTotalCandidates.isNotEmpty()) {
                val pick = passengerTotalCandidates.firstOrNull { it.third } ?: passengerTotalCandidates.first()
                base = base.copy(passengerTotalAmount = formatAmount(pick.second))
                Log.d("OrderAggregator", "【字段级选择-passengerTotalAmount】候选数=${passengerTotalCandidates.size}, 选中=${pick.second}(有抽成率=${pick.third})")
            }

            val basicAfterStep = base.driverBasicIncome.toDoubleOrNull()
            if (basicAfterStep != null && basicAfterStep > 0) {
                val subsidySplit = (base.overtimeWaitingFee.toDoubleOrNull() ?: 0.0) +
                    (base.systemPriceAdjustment.toDoubleOrNull() ?: 0.0) +
                    (base.basicInformationServiceFee.toDoubleOrNull() ?: 0.0)

                val itemTotal = (base.startingFare.toDoubleOrNull() ?: 0.0) +
                    (base.mileageFee.toDoubleOrNull() ?: 0.0) +
                    (base.durationFee.toDoubleOrNull() ?: 0.0) +
                    (base.longDistanceFee.toDoubleOrNull() ?: 0.0) +
                    subsidySplit

                // Sub-fees are re-picked only when the itemised sum misses the basic income by
                // more than 0.05. For example, 10.00 + 20.00 + 5.00 + 0 + 3.00 = 38.00 against a
                // basic income of 38.04 passes unchanged.
                if (abs(itemTotal - basicAfterStep) > 0.05) {
                    val startCandidates = candidateValues(settlements) { it.startingFare.toDoubleOrNull() }
                    val mileageCandidates = candidateValues(settlements) { it.mileageFee.toDoubleOrNull() }
                    val durationCandidates = candidateValues(settlements) { it.durationFee.toDoubleOrNull() }
                    val longDistanceCandidates = candidateValues(settlements) { it.longDistanceFee.toDoubleOrNull() }

                    var bestStart: Double? = null
                    var bestMileage: Double? = null
                    var bestDuration: Double? = null
                    var bestLongDistance: Double? = null
                    var bestDiff = Double.MAX_VALUE
                    var bestSupportedCount = -1

                    // Try every combination of sub-fees and keep the one closing the basic income best
                    startCandidates.forEach { start ->
                        mileageCandidates.forEach { mile ->
                            durationCandidates.forEach { dur ->
                                longDistanceCandidates.forEach { ld ->
                                    val supportedCount = listOf(start, mile, dur, ld).count { it != null }
                                    // This return@forEach skips only the current innermost
                                    // iteration, like continue. It drops the combination where
                                    // every fee is null, which always exists because each list
                                    // starts with null.
                                    if (supportedCount == 0) return@forEach

                                    val sum = (start ?: 0.0) + (mile ?: 0.0) + (dur ?: 0.0) + (ld ?: 0.0) + subsidySplit
                                    val diff = abs(sum - basicAfterStep)
                                    if (diff <= 0.05) {
                                        // Differences within 0.005 of each other count as a tie,
                                        // and the tie goes to the combination that fills in more
                                        // fees. Since bestDiff starts at MAX_VALUE, the first
                                        // combination within 0.05 is always taken.
                                        val isBetter = diff < bestDiff - 0.005 || (abs(diff - bestDiff) <= 0.005 && supportedCount > bestSupportedCount)
                                        if (isBetter) {
                                            bestStart = start
                                            bestMileage = mile
                                            bestDuration = dur
                                            bestLongDistance = ld
                                            bestDiff = diff
                                            bestSupportedCount = supportedCount
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This stays -1 when no combination lands within 0.05 of the basic income, and
                    // the merged sub-fees are then kept unchanged. A fee chosen as null is written
                    // as "—".
                    if (bestSupportedCount >= 0) {
                        base = base.copy(
                            startingFare = bestStart?.let { formatAmount(it) } ?: "—",
                            mileageFee = bestMileage?.let { formatAmount(it) } ?: "—",
                            durationFee = bestDuration?.let { formatAmount(it) } ?: "—",
                            longDistanceFee = bestLongDistance?.let { formatAmount(it) } ?: "—"
                        )
                        Log.w("OrderAggregator", "【字段级选择-子费项R7闭合】basic=$basicAfterStep, 选中 start=$bestStart, mile=$bestMileage, dur=$bestDuration, ld=$bestLongDistance, diff=${"%.2f".format(bestDiff)}")
                    }
                }
            }

            base
        } else null

        if (fieldLevelResult != null && isFieldConsistent(fieldLevelResult)) {
            // These are reassigned from fieldMerged so the returned order carries the merge's
            // fallback flags and image paths.
            fieldLevelResult.needVlFallback = fieldMerged.needVlFallback
            fieldLevelResult.detailPageFailedUri = fieldMerged.detailPageFailedUri
            fieldLevelResult.mergedImagePaths.clear()
            fieldLevelResult.mergedImagePaths.addAll(fieldMerged.mergedImagePaths)
            Log.d("OrderAggregator", "【字段级选择】校验通过，采用字段级结果")
            return fieldLevelResult
        }

        Log.d("OrderAggregator", "【字段级选择】校验失败或无字段级结果，回退到碎片级排序")
        return fieldMerged
    }

    /** Up to three positive values of one fee, preceded by a null meaning "leave the fee out". */
    @JvmStatic
    fun candidateValues(orders: ArrayList<Order>, selector: (Order) -> Double?): List<Double?> {
        // Zeros and negatives are dropped and duplicates are kept. For example, [12.0, 0.0, 8.5,
        // 15.0, 9.0] gives [null, 15.0, 12.0, 9.0].
        val values = orders.mapNotNull(selector).filter { it > 0 }.sortedDescending().take(3)
        return if (values.isEmpty()) listOf(null) else listOf<Double?>(null) + values
    }
}
