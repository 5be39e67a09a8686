package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import kotlin.math.abs

object OrderAggregator {

    private const val TAG = "OrderAggregator"

    /**
     * 金额容差（零容忍）。
     */
    private const val AMOUNT_DEVIATION_TOLERANCE = 0.0

    /** 抽成比例容差（百分比，5.0 = 5%） */
    private const val COMMISSION_RATE_TOLERANCE = 5.0

    /** 地址相似度最低阈值 */
    private const val ADDR_SIMILARITY_MIN_THRESHOLD = 0.3

    // ================================================================
    // 全局锚点池
    // ================================================================

    /** 合法业务类型 */
    private val VALID_BUSINESS_TYPES = setOf(
        "接机单", "送机单", "接站单", "送站单", "橙意单", "商务型橙意单", "预约单"
    )

    /** 全局锚点池互斥锁 */
    private val poolLock = Any()

    /** 全局锚点池 */
    private var globalAnchorPool = mutableListOf<AnchorRecord>()

    /**
     * The result is at most 500 characters: 497 kept characters plus the three-character ellipsis.
     */
    fun truncate(s: String): String =
        if (s.length > 500) s.take(497) + "..." else s

    fun describeAmountAnomaly(o: Order): String? {
        val pass = normalizeAmount(o.passengerFareAmount)
        val driverIncome = normalizeAmount(o.driverTotalIncome)
        val amount = normalizeAmount(o.amount)

        // Values that do not parse become 0.0. Every later check requires a value above zero, so a
        // missing field silently disables those checks instead of being reported.
        val passVal = pass.toDoubleOrNull() ?: 0.0
        val drvVal = driverIncome.toDoubleOrNull() ?: 0.0
        val amtVal = amount.toDoubleOrNull() ?: 0.0

        // The checks run in a fixed order and only the first anomaly is returned. Negative amounts
        // take precedence over every other message.
        if (passVal < 0 || drvVal < 0 || amtVal < 0) {
            return "费用为负数: passengerPay=${o.passengerFareAmount}, driverIncome=${o.driverTotalIncome}, amount=${o.amount}"
        }
        // When the passenger pays less than the driver earns, the order passes only as a subsidy
        // order. A commission rate that is not numeric parses to 0.0, so it counts as a subsidy
        // rate and is exempted.
        if (passVal > 0 && drvVal > 0 && passVal < drvVal) {
            // 补贴单判定：本单不抽成、抽成为空或抽成值不大于 1.0
            val commRate = o.commissionRate
            val isSubsidyRate = commRate == "本单不抽成" || commRate == "—" || commRate.isNullOrBlank()
                    || (commRate.toDoubleOrNull() ?: 0.0) <= 1.0

            if (isSubsidyRate) {
                Log.d(TAG, "【补贴单豁免】driverIncome=${o.driverTotalIncome} > passengerPay=${o.passengerFareAmount}, 抽成率≤0.1%或本单不抽成，判定为平台补贴正常")
            } else {
                return "乘客支付<司机收入: passengerPay=${o.passengerFareAmount} < driverIncome=${o.driverTotalIncome}"
            }
        }
        // 抽成一致性校验：由乘客支付与司机收入反算抽成比例，与识别值比较
        if (passVal > 0 && drvVal > 0) {
            val recordedRate = o.commissionRate
            val isUncutRate = recordedRate == "本单不抽成" || recordedRate == "—"
                    || recordedRate.isNullOrBlank()

            if (!isUncutRate) {
                val recordedCutRate = recordedRate.toDoubleOrNull()
                // A rate of zero or a non-numeric rate skips this comparison.
                if (recordedCutRate != null && recordedCutRate > 0) {
                    // Back-computes the commission percentage. For example, a passenger paying 100
                    // with driver income 80 gives 20%. A recorded 18 differs by 2 and passes; a
                    // recorded 30 differs by 10 and is reported.
                    val reverseRate = (passVal - drvVal) / passVal * 100.0
                    val diff = abs(reverseRate - recordedCutRate)
                    if (diff > COMMISSION_RATE_TOLERANCE) {
                        return "抽成比例异常: 识别=${o.commissionRate}%, 反算=${"%.2f".format(reverseRate)}%, 偏差>$COMMISSION_RATE_TOLERANCE%"
                    }
                }
            }
        }
        val startFareVal = normalizeAmount(o.startingFare).toDoubleOrNull() ?: 0.0
        val mileageVal = normalizeAmount(o.mileageFee).toDoubleOrNull() ?: 0.0
        val basicIncomeVal = normalizeAmount(o.driverBasicIncome).toDoubleOrNull() ?: 0.0
        // For example, a starting fare of 10 plus a mileage fee of 15 gives 25. A basic income of
        // 27.5 differs by 2.5, which is over 2.0, so it is reported.
        if (startFareVal > 0 && mileageVal > 0 && basicIncomeVal > 0) {
            val expectedBasic = startFareVal + mileageVal
            val diff = abs(expectedBasic - basicIncomeVal)
            if (diff > 2.0) {
                return "起步价+里程费与基础收入偏差>2.0元: startingFare=${o.startingFare}+mileageFee=${o.mileageFee}=${"%.2f".format(expectedBasic)} vs basicIncome=${o.driverBasicIncome}, diff=${"%.2f".format(diff)}"
            }
        }
        return null
    }

    /**
     * Mutates o in place with the reconciler's corrections and fills, then returns the full
     * result.
     */
    fun reconcileOrder(o: Order): LedgerResult {
        val values = mapOf<String, Double?>(
            "driverBasicIncome" to o.driverBasicIncome.toDoubleOrNull(),
            "driverLaborIncome" to o.driverLaborIncome.toDoubleOrNull(),
            "driverTotalIncome" to o.driverTotalIncome.toDoubleOrNull(),
            "passengerFareAmount" to o.passengerFareAmount.toDoubleOrNull(),
            "passengerTotalAmount" to o.passengerTotalAmount.toDoubleOrNull(),
            "otherUncutFee" to o.otherUncutFee.toDoubleOrNull(),
            "reward" to o.driverRewardIncome.toDoubleOrNull(),
            "startingFare" to o.startingFare.toDoubleOrNull(),
            "mileageFee" to o.mileageFee.toDoubleOrNull(),
            "timeCost" to o.durationFee.toDoubleOrNull(),
            "longDistanceFee" to o.longDistanceFee.toDoubleOrNull(),
            "overtimeWaitingFee" to o.overtimeWaitingFee.toDoubleOrNull(),
            "systemPriceAdjustment" to o.systemPriceAdjustment.toDoubleOrNull(),
            "basicInformationServiceFee" to o.basicInformationServiceFee.toDoubleOrNull(),
            "distance" to (if (o.distance > 0) o.distance.toDouble() else null),
            "duration" to (if (o.duration > 0) o.duration.toDouble() else null),
            "longDistanceKm" to (if (o.longDistanceKm > 0) o.longDistanceKm else null)
        )

        val structures = mapOf<String, String?>(
            "commissionRate" to o.commissionRate,
            "mileageComponent1" to o.mileageComponent1,
            "mileageComponent2" to o.mileageComponent2,
            "mileageComponent3" to o.mileageComponent3,
            "durationComponent1" to o.durationComponent1,
            "durationComponent2" to o.durationComponent2,
            "durationComponent3" to o.durationComponent3,
            "longDistanceComponent1" to o.longDistanceComponent1,
            "longDistanceComponent2" to o.longDistanceComponent2
        )

        val snapshot = LedgerSnapshot(
            values = values,
            structures = structures,
            meta = LedgerSnapshot.SnapshotMeta(
                orderType = o.orderType,
                pageMode = OcrPageMode.B_MERGED,
                imagePaths = emptyList()
            )
        )

        val result = LedgerReconciler.reconcile(snapshot)
        // Corrections are written before fills. If a field appears in both maps, the filled value
        // wins.
        result.corrected.forEach { (f, v) -> setOrderFieldByFieldEnum(o, f, v) }
        result.filled.forEach { (f, v) -> setOrderFieldByFieldEnum(o, f, v) }

        // 有 VL 请求时标记金额异常并要求 VL 兜底
        if (result.vlRequests.isNotEmpty()) {
            // needVlFallback is only ever set here, never cleared, whereas amountError is reset on
            // every call.
            o.amountError = true
            o.needVlFallback = true
        } else {
            o.amountError = false
        }

        return result
    }

    /**
     * 仅输出锚点订单，碎片全部记为未匹配。
     */
    fun buildAnchorOnlyResult(
        anchorOrders: ArrayList<Order>,
        unmatchedFragments: ArrayList<Order>
    ): AggregatedResult {
        val paid = anchorOrders.filter { it.orderStatus == OrderStatus.PAID }
        val pending = anchorOrders.filter { it.orderStatus == OrderStatus.PENDING }
        val cancelled = anchorOrders.filter { it.orderStatus == OrderStatus.CANCELLED }
        val unknownStatus = anchorOrders.filter { it.orderStatus == OrderStatus.UNKNOWN_STATUS }

        val unmatchedList = mutableListOf<UnmatchedOrder>()
        // 碎片全部未匹配
        unmatchedFragments.forEach { f ->
            unmatchedList.add(UnmatchedOrder(
                order = f,
                imagePaths = f.mergedImagePaths.toList(),
                confidence = "HIGH",
                reason = "锚点不可信，碎片不匹配"
            ))
        }

        Log.d(TAG, "buildAnchorOnlyResult: 仅输出锚点${anchorOrders.size}单，碎片${unmatchedFragments.size}张全部unmatched")

        // Anchors with unknown status count as complete. totalImages counts only the fragments,
        // not the anchors.
        return AggregatedResult(
            completeOrders = (unknownStatus + paid),
            pendingOrders = pending,
            cancelledOrders = cancelled,
            totalImages = unmatchedFragments.size,
            unmatchedImages = unmatchedList,
            degradationTriggered = true,
            degradationTotalFragments = unmatchedFragments.size,
            p0CompleteCount = 0,
            p0FragmentUtilizationRate = 0.0,
            overlapCount = 0
        )
    }

    /**
     * 使用 LedgerReconciler 校验 Order 的字段级一致性。
     *
     * @return true = 校验未产生 VL 请求（视为字段级自洽）；校验异常时为 false
     */
    fun isFieldConsistent(o: Order): Boolean {
        return try {
            // This is a narrower snapshot without distance, duration or component structures. The
            // result is not written back, so o is left unchanged.
            val values = mapOf<String, Double?>(
                "driverBasicIncome" to o.driverBasicIncome.toDoubleOrNull(),
                "driverLaborIncome" to o.driverLaborIncome.toDoubleOrNull(),
                "driverTotalIncome" to o.driverTotalIncome.toDoubleOrNull(),
                "passengerFareAmount" to o.passengerFareAmount.toDoubleOrNull(),
                "passengerTotalAmount" to o.passengerTotalAmount.toDoubleOrNull(),
                "otherUncutFee" to o.otherUncutFee.toDoubleOrNull(),
                "reward" to o.driverRewardIncome.toDoubleOrNull(),
                "startingFare" to o.startingFare.toDoubleOrNull(),
                "mileageFee" to o.mileageFee.toDoubleOrNull(),
                "timeCost" to o.durationFee.toDoubleOrNull(),
                "longDistanceFee" to o.longDistanceFee.toDoubleOrNull(),
                "overtimeWaitingFee" to o.overtimeWaitingFee.toDoubleOrNull(),
                "systemPriceAdjustment" to o.systemPriceAdjustment.toDoubleOrNull(),
                "basicInformationServiceFee" to o.basicInformationServiceFee.toDoubleOrNull()
            )
            val structures = mapOf<String, String?>(
                "commissionRate" to o.commissionRate
            )
            val snapshot = LedgerSnapshot(
                values = values,
                structures = structures,
                meta = LedgerSnapshot.SnapshotMeta(
                    orderType = o.orderType,
                    pageMode = OcrPageMode.B_MERGED,
                    imagePaths = emptyList()
                )
            )
            val result = LedgerReconciler.reconcile(snapshot)
            Log.d(TAG, "【字段级选择-全量校验】consistent=${result.isConsistent}, corrected=${result.corrected.size}, filled=${result.filled.size}, vlRequests=${result.vlRequests.size}")
            // 字段级判据 = 是否触发 VL（需要外部兜底即视为不一致）
            result.vlRequests.isEmpty()
        } catch (e: Exception) {
            Log.e(TAG, "【字段级选择-全量校验异常】${e.message}")
            // Any exception from building or reconciling the snapshot is treated as inconsistent.
            false
        }
    }

}
