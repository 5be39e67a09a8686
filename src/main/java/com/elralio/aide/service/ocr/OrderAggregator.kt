/*
 * Turns per-screenshot OCR orders into final orders. aggregateOrders splits list-page anchors from
 * other fragments and de-duplicates and validates the anchors. aggregate() then attaches each
 * fragment to the one anchor group that scores highest. Each group is collapsed by selectOrder,
 * which picks fields from settlement screens or falls back to mergeOrders. Status inference,
 * cancellation clearing, fare recalculation, fee repair and ledger reconciliation then change that
 * chosen Order in place, in that order. A second de-duplication follows, and orders are split by
 * status. The normalizeAmount and normalizeParkingSpot helpers make amounts and place names
 * compare equal, so the dedup and match keys built from them line up.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.MissingPageType
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderMatchStatus
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.Platform
import com.elralio.aide.data.model.ScreenType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs

/**
 * 订单聚合器
 *
 * - IGNORED过滤：aggregateOrders()入口过滤IGNORED截图，不参与聚合
 * - 锚点去重：按锚点键去重，sourceTrust更小的锚点优先
 * - 锚点校验：去重后的锚点须通过validateAnchor，否则丢弃
 * - 碎片匹配后按订单状态分流，并统计匹配率
 */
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
     * Caps text at 500 characters: a 600-character remark becomes its first 497 characters plus
     * "...", which is exactly 500.
     */
    fun truncate(s: String): String =
        if (s.length > 500) s.take(497) + "..." else s

    /**
     * Returns a description of the first rule the order breaks, or null. The checks run in this
     * order: a negative amount, then passenger pay below driver income, then recorded commission
     * against the back-calculated commission, then starting fare plus mileage against basic
     * income. aggregateOrders only logs the result.
     */
    fun describeAmountAnomaly(o: Order): String? {
        val pass = normalizeAmount(o.passengerFareAmount)
        val driverIncome = normalizeAmount(o.driverTotalIncome)
        val amount = normalizeAmount(o.amount)

        // Text that will not parse, such as "—", becomes 0.0 here, so a missing amount never
        // triggers the negative check and is skipped by every check that needs a value above 0.
        val passVal = pass.toDoubleOrNull() ?: 0.0
        val drvVal = driverIncome.toDoubleOrNull() ?: 0.0
        val amtVal = amount.toDoubleOrNull() ?: 0.0

        if (passVal < 0 || drvVal < 0 || amtVal < 0) {
            return "费用为负数: passengerPay=${o.passengerFareAmount}, driverIncome=${o.driverTotalIncome}, amount=${o.amount}"
        }
        if (passVal > 0 && drvVal > 0 && passVal < drvVal) {
            // 补贴单判定：本单不抽成、抽成为空或抽成值不大于 1.0
            val commRate = o.commissionRate
            // A numeric rate of 1.0 or less also counts as a subsidy, and so does a non-blank rate
            // that will not parse, because it falls back to 0.0. For example, passenger 40 with
            // driver 45 and rate "0.5" is exempt, while rate "20" returns the error.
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
            // Only the explicit "no commission" wording, the dash or a blank rate skips this
            // check. A numeric rate of 0 or below is skipped by the recordedCutRate > 0 test
            // below.
            val isUncutRate = recordedRate == "本单不抽成" || recordedRate == "—"
                    || recordedRate.isNullOrBlank()

            if (!isUncutRate) {
                val recordedCutRate = recordedRate.toDoubleOrNull()
                if (recordedCutRate != null && recordedCutRate > 0) {
                    // Worked example: passenger 100 and driver 80 back-calculate to 20%. A
                    // recorded "15" differs by exactly 5.0 and passes, because only a difference
                    // strictly greater than COMMISSION_RATE_TOLERANCE fails. A recorded "14"
                    // differs by 6 and returns the error.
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
        // This check runs only when all three values are positive, so an order missing any one of
        // them is never judged here.
        if (startFareVal > 0 && mileageVal > 0 && basicIncomeVal > 0) {
            val expectedBasic = startFareVal + mileageVal
            val diff = abs(expectedBasic - basicIncomeVal)
            // Uses a fixed 2.0-yuan limit. For example, starting fare 10 plus mileage 20 gives 30,
            // and a basic income of 33 differs by 3, so the error is returned; a basic income of
            // 31.5 passes.
            if (diff > 2.0) {
                return "起步价+里程费与基础收入偏差>2.0元: startingFare=${o.startingFare}+mileageFee=${o.mileageFee}=${"%.2f".format(expectedBasic)} vs basicIncome=${o.driverBasicIncome}, diff=${"%.2f".format(diff)}"
            }
        }
        return null
    }

    /**
     * Sends the order's amounts to LedgerReconciler and writes the corrected and filled values
     * back into the same Order. It also sets the error flags and returns the reconciler's result
     * so the caller can log it. aggregateOrders calls it after recalculatePassengerFare and
     * OrderFeeRepairer have run, so it sees their output.
     */
    fun reconcileOrder(o: Order): LedgerResult {
        // The keys are the reconciler's field names and must match the when-branches in
        // setOrderFieldByFieldEnum: "reward" maps to driverRewardIncome and "timeCost" maps to
        // durationFee. Text that will not parse becomes null, which the snapshot receives in place
        // of a number.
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

        // The page mode is always B_MERGED and the image list is empty, whatever screens the order
        // was built from.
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
        // Corrected values are written first and filled values second, so a field present in both
        // maps ends up with the filled value.
        result.corrected.forEach { (f, v) -> setOrderFieldByFieldEnum(o, f, v) }
        result.filled.forEach { (f, v) -> setOrderFieldByFieldEnum(o, f, v) }

        // 有 VL 请求时标记金额异常并要求 VL 兜底
        if (result.vlRequests.isNotEmpty()) {
            // needVlFallback is only ever raised here, never cleared. A true value set earlier by
            // mergeOrders survives a clean reconcile, while isAmountError is reset to false.
            o.isAmountError = true
            o.needVlFallback = true
        } else {
            o.isAmountError = false
        }

        return result
    }

    /**
     * 把账目核对(LedgerReconciler)纠正或补全的值写回订单对应字段；金额字段按 [formatAmount] 格式化。
     */
    private fun setOrderFieldByFieldEnum(o: Order, field: String, value: Double) {
        // Every branch gets the amount in formatAmount text form (6.00 becomes "6", 2.70 becomes
        // "2.7") except distance, duration and longDistanceKm, which take the raw number. Duration
        // is cut by toInt, so 12.9 becomes 12.
        val amount = formatAmount(value)
        when (field) {
            "driverBasicIncome" -> o.driverBasicIncome = amount
            "driverLaborIncome" -> o.driverLaborIncome = amount
            "driverTotalIncome" -> o.driverTotalIncome = amount
            "passengerFareAmount" -> o.passengerFareAmount = amount
            "passengerTotalAmount" -> o.passengerTotalAmount = amount
            "otherUncutFee" -> o.otherUncutFee = amount
            "reward" -> o.driverRewardIncome = amount
            "startingFare" -> o.startingFare = amount
            "mileageFee" -> o.mileageFee = amount
            "timeCost" -> o.durationFee = amount
            "longDistanceFee" -> o.longDistanceFee = amount
            "overtimeWaitingFee" -> o.overtimeWaitingFee = amount
            "systemPriceAdjustment" -> o.systemPriceAdjustment = amount
            "basicInformationServiceFee" -> o.basicInformationServiceFee = amount
            "distance" -> o.distance = value
            "duration" -> o.duration = value.toInt()
            "longDistanceKm" -> o.longDistanceKm = value
            else -> Log.d(TAG, "【LedgerIQ写回】忽略字段 $field=$value")
        }
    }

    /**
     * 仅输出锚点订单，碎片全部记为未匹配。
     */
    fun buildAnchorOnlyResult(
        anchorOrders: List<Order>,
        unmatchedFragments: List<Order>
    ): AggregatedResult {
        // UNKNOWN_STATUS anchors are returned together with PAID ones in completeOrders, which is
        // the same grouping aggregateOrders uses for paid orders.
        val paid = anchorOrders.filter { it.orderStatus == OrderStatus.PAID }
        val pending = anchorOrders.filter { it.orderStatus == OrderStatus.PENDING }
        val cancelled = anchorOrders.filter { it.orderStatus == OrderStatus.CANCELLED }
        val unknownStatus = anchorOrders.filter { it.orderStatus == OrderStatus.UNKNOWN_STATUS }

        // Every fragment is reported with HIGH severity and the same reason, because none is
        // allowed to attach to anchors that came only from the local fallback path.
        val unmatchedList = mutableListOf<UnmatchedFragment>()
        // 碎片全部未匹配
        unmatchedFragments.forEach { f ->
            unmatchedList.add(UnmatchedFragment(
                f,
                f.mergedImagePaths.toList(),
                "HIGH",
                "锚点不可信，碎片不匹配"
            ))
        }

        Log.d(TAG, "buildAnchorOnlyResult: 仅输出锚点${anchorOrders.size}单，碎片${unmatchedFragments.size}张全部unmatched")

        // totalImages and degradationTotalFragments both count fragments only, not anchors, and
        // degradationTriggered is always true for this result.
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
        // Builds the same snapshot as reconcileOrder minus distance, duration, long-distance
        // kilometres and the component structures, and it never writes anything back. selectOrder
        // uses the false result, including when an exception occurs, to reject the field-level
        // candidate and return the plain merge instead.
        return try {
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
            false
        }
    }

    /**
     * 取消单字段置空：费用/里程/尾号等字段置'—'，页面状态字段清空
     */
    @JvmStatic
    fun clearOrderFields(order: Order) {
        // Called by aggregateOrders once a group's status is CANCELLED, before any fare work, so
        // the later steps run only on non-cancelled orders. Numeric fields get 0 and text fields
        // get the dash that firstNonDashString and the other checks treat as empty.
        order.passengerFareAmount = "—"
        order.driverTotalIncome = "—"
        order.commissionRate = "—"
        order.distance = 0.0
        order.duration = 0
        order.driverLaborIncome = "—"
        order.startingFare = "—"
        order.mileageFee = "—"
        order.reward = "—"
        order.amount = "—"
        order.driverBasicIncome = "—"
        order.driverRewardIncome = "—"
        // Reset so a cancelled order never carries an amount-error flag left over from merging.
        order.isAmountError = false
        // 清空页面状态字段
        order.hasDetailPage = false
        order.hasFeePage = false
        // An empty string here matches what mergeOrders and getMissingPageTypesText produce for
        // cancelled orders.
        order.missingPageTypes = ""
        order.crossDateFlag = false
        order.startDuration = 0
        order.startMileage = 0.0
        order.longDistanceFee = "—"
        order.rewardType = "—"
        order.mileageComponent1 = "—"
        order.mileageComponent2 = "—"
        order.mileageComponent3 = "—"
        order.durationComponent1 = "—"
        order.durationComponent2 = "—"
        order.durationComponent3 = "—"
        order.longDistanceComponent1 = "—"
        order.longDistanceComponent2 = "—"
        order.longDistanceKm = 0.0
        order.startingFareCondition = "—"
        order.otherUncutFee = "—"
        order.passengerTotalAmount = "—"
        order.overtimeWaitingFee = "—"
        order.basicInformationServiceFee = "—"
        order.systemPriceAdjustment = "—"
        order.calculatedRatio = "—"
        // 订单业务类型：有则保留，无则标记'—'
        if (order.orderBusinessType.isNullOrBlank() || order.orderBusinessType == "—") {
            order.orderBusinessType = "—"
        }
        // 预约时刻置'—'
        order.reservationBookTime = "—"
        // 计算订单月份缺失时，取订单日期的前7位
        if (order.realOrderMonth == "—" || order.realOrderMonth.isNullOrBlank()) {
            // The length check stops substring from throwing when orderDate has fewer than seven
            // characters. The month is filled only when it was missing; an existing month is left
            // as it is.
            if (order.orderDate != "—" && !order.orderDate.isNullOrBlank() && order.orderDate.length >= 7) {
                order.realOrderMonth = order.orderDate.substring(0, 7)
            }
        }

        Log.d(TAG, "【取消单字段置空】订单${order.buildAggregationKey()}：所有费用/里程/尾号字段已置'—', hasDetailPage=false, hasFeePage=false, missingPageTypes=''")
    }

    /**
     * 获取标记图片类型文本
     *
     * @param hasFeePage 是否有费用页
     * @param orderStatus 订单状态
     * @return 格式化的标记文本
     */
    @JvmStatic
    fun getMissingPageTypesText(hasFeePage: Boolean, orderStatus: OrderStatus): String {
        // 已取消/未知状态无需费用页
        if (orderStatus == OrderStatus.CANCELLED || orderStatus == OrderStatus.UNKNOWN_STATUS) return ""
        // Fee is the only page type that can be listed, so the result is either an empty string or
        // MissingPageType.FEE.label. For example, a PAID order without a fee page gets the label,
        // and one with a fee page gets "".
        val missingTypes = mutableListOf<String>()
        if (!hasFeePage) missingTypes.add(MissingPageType.FEE.label)
        return missingTypes.joinToString(",")
    }

    /**
     * 上客地址纠错："上车区"→"上客区"
     */
    @JvmStatic
    fun correctAddress(address: String?): String? {
        // Null, blank and dash addresses are returned as they are, so callers can pass any start
        // or end point.
        if (address.isNullOrBlank() || address == "—") return address
        var result = address
        // Replaces every occurrence of the pick-up-zone wording and logs the address before and
        // after.
        if (result.contains("网约车车位上车区")) {
            result = result.replace("网约车车位上车区", "网约车车位上客区")
            Log.d(TAG, "【VL地址纠错】上车区→上客区: $address → $result")
        }
        // 个案地址纠错：'杨三跷脚牛肉'→'杨三孃跷脚牛肉'
        if (result.contains("杨三跷脚牛肉") && !result.contains("杨三孃跷脚牛肉")) {
            result = result.replace("杨三跷脚牛肉", "杨三孃跷脚牛肉")
            Log.d(TAG, "【VL地址纠错】杨三→杨三孃: $address → $result")
        }
        return result
    }

    /**
     * 【聚合二次去重】基于订单时间+起终点前6字+金额一致
     */
    @JvmStatic
    fun deduplicateOrders(orders: ArrayList<Order>): List<Order> {
        // LinkedHashMap keeps each key's first position, so the output keeps input order even when
        // a later duplicate replaces the stored order.
        val map = LinkedHashMap<String, Order>()
        var duplicateCount = 0

        for (order in orders) {
            // 构建key：订单时间+起点+终点+金额（时间缺失为NO_TIME，金额缺失为NO_AMOUNT）
            val start = if (!order.startPoint.isNullOrBlank() && order.startPoint != "—") normalizeParkingSpot(order.startPoint).take(6) else ""
            val end = if (!order.endPoint.isNullOrBlank() && order.endPoint != "—") normalizeParkingSpot(order.endPoint).take(6) else ""
            // formatTime keeps only the clock time to the second, so the key holds no day. Orders
            // without a time, addresses or amount all share one key and collapse into a single
            // order.
            val timeStr = if (order.orderTime != 0L) formatTime(order.orderTime) else "NO_TIME"
            // Amounts are normalized so that "35.50" and "35.5" give the same key.
            val amountStr = if (order.driverTotalIncome != "—" && !order.driverTotalIncome.isNullOrBlank()) normalizeAmount(order.driverTotalIncome) else "NO_AMOUNT"
            val key = "${timeStr}_${start}_${end}_${amountStr}"

            val existing = map[key]
            if (existing == null) {
                map[key] = order
            } else {
                // 已存在相同订单，保留起终点信息更完整的版本
                val newLength = (order.startPoint ?: "").length + (order.endPoint ?: "").length
                val oldLength = (existing.startPoint ?: "").length + (existing.endPoint ?: "").length
                if (newLength > oldLength) {
                    map[key] = order
                }
                duplicateCount++
                Log.d(TAG, "【聚合二次去重】重复订单被合并: key=$key, 保留更完整版本")
            }
        }

        if (duplicateCount > 0) {
            Log.d(TAG, "【聚合二次去重】共去除${duplicateCount}个重复订单")
        }
        return map.values.toList()
    }

    /**
     * 时间戳格式化为HH:mm:ss
     */
    @JvmStatic
    fun formatTime(timestamp: Long): String {
        // A zero timestamp returns a fixed placeholder rather than the epoch time, so callers
        // building keys can tell a missing time from a real one.
        if (timestamp == 0L) return "无时间"
        return try {
            // A new SimpleDateFormat is created on every call, using the default locale and time
            // zone, so the clock text depends on the device settings.
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            sdf.format(java.util.Date(timestamp))
        } catch (e: Exception) {
            "格式化失败"
        }
    }

    /**
     * 检测地址冲突
     * 规则：两单起终点均有效时，平均地址相似度<0.3判为无效匹配
     */
    @JvmStatic
    fun isAddressMismatch(detail: Order, fee: Order): Boolean {
        // Both orders must have usable start and end points, or the method returns false and the
        // pair is never called a mismatch.
        val detailHasAddress = (detail.startPoint != "—" && !detail.startPoint.isNullOrBlank()) && 
                               (detail.endPoint != "—" && !detail.endPoint.isNullOrBlank())
        val feeHasAddress = (fee.startPoint != "—" && !fee.startPoint.isNullOrBlank()) && 
                            (fee.endPoint != "—" && !fee.endPoint.isNullOrBlank())

        // Past this guard all four addresses are valid, so both comparisons below always run and
        // the average is taken over exactly two scores.
        if (!detailHasAddress || !feeHasAddress) return false

        var similarity = 0.0
        var count = 0

        if (detail.startPoint != "—" && fee.startPoint != "—" && !detail.startPoint.isNullOrBlank() && !fee.startPoint.isNullOrBlank()) {
            val dNorm = normalizeParkingSpot(detail.startPoint)
            val fNorm = normalizeParkingSpot(fee.startPoint)
            similarity += dedup.StringSimilarity.similarity(dNorm, fNorm)
            count++
        }

        if (detail.endPoint != "—" && fee.endPoint != "—" && !detail.endPoint.isNullOrBlank() && !fee.endPoint.isNullOrBlank()) {
            val dNorm = normalizeParkingSpot(detail.endPoint)
            val fNorm = normalizeParkingSpot(fee.endPoint)
            similarity += dedup.StringSimilarity.similarity(dNorm, fNorm)
            count++
        }

        // Worked example: start similarity 0.4 and end similarity 0.1 average to 0.25, which is
        // below ADDR_SIMILARITY_MIN_THRESHOLD (0.3), so true is returned. aggregate still groups
        // the fragment and only counts it.
        val avgSimilarity = if (count > 0) similarity / count else 0.0
        val isInvalid = avgSimilarity < ADDR_SIMILARITY_MIN_THRESHOLD
        if (isInvalid) {
            Log.w(TAG, "【无效匹配】地址相似度${String.format("%.2f", avgSimilarity)}<0.3，计入invalidMatchCount")
        }
        return isInvalid
    }

    /**
     * 锚点校验：缺少金额或地址的锚点丢弃；状态未知时仅在金额和地址均有效时保留
     */
    @JvmStatic
    fun validateAnchor(eo: AnchorRecord): Boolean {
        // Collects the names of missing fields so that one log line reports them all before the
        // anchor is rejected.
        val missingFields = ArrayList<String>()
        val isCancelled = eo.orderStatus == OrderStatus.CANCELLED
        // An UNKNOWN_STATUS anchor is dropped straight away unless its income is positive and
        // neither address is blank or the unknown marker. If it passes, it still goes through the
        // same checks below as any other anchor.
        if (eo.orderStatus == OrderStatus.UNKNOWN_STATUS) {
            val hasAmount = (eo.driverIncome ?: 0.0) > 0.0
            val hasAddress = !eo.startPoint.isNullOrBlank() && eo.startPoint != "未知" &&
                             !eo.endPoint.isNullOrBlank() && eo.endPoint != "未知"
            if (!hasAmount || !hasAddress) {
                Log.w(TAG, "【锚点校验失败】订单[${eo.id}]orderStatus=UNKNOWN且数据不全，直接丢弃")
                return false
            }
            Log.w(TAG, "【锚点校验降级】订单[${eo.id}]orderStatus=UNKNOWN但金额和地址有效，保留锚点(后续状态补全)")
        }
        // 已取消订单不要求金额
        if (!isCancelled && (eo.driverIncome ?: 0.0) <= 0.0) {
            missingFields.add("金额")
        }
        // Only blank text and the unknown marker count as missing here, so an address holding the
        // dash passes.
        if (eo.startPoint.isNullOrBlank() || eo.startPoint == "未知") {
            missingFields.add("地址")
        }
        if (eo.endPoint.isNullOrBlank() || eo.endPoint == "未知") {
            missingFields.add("地址A")
        }
        if (missingFields.isNotEmpty()) {
            Log.w(TAG, "【锚点校验失败】订单[${eo.id}]缺失${missingFields.joinToString("/")}，已丢弃")
            return false
        }
        // A missing orderType is logged but never causes rejection.
        if (eo.orderType.isNullOrBlank()) {
            Log.d(TAG, "【锚点校验警告】订单[${eo.id}]缺少orderType，但保留锚点")
        }
        return true
    }

    /**
     * Builds the result field by field from the settlement screens and keeps it only if it
     * passes validation; otherwise falls back to the fragment-level merge.
     */
    @JvmStatic
    fun selectOrder(orders: List<Order>): Order {
        // mergeOrders always runs first. Its result is the fallback, and it also supplies the VL
        // flag, failed URI and image paths copied onto the field-level result.
        val fieldMerged = mergeOrders(orders)

        val settlements = orders.filterTo(ArrayList()) {
            it.screenType == ScreenType.SETTLEMENT || it.screenType == ScreenType.SETTLEMENT_BOTTOM
        }

        // Any cancelled fragment disables field-level selection, so cancelled groups always come
        // from mergeOrders.
        val hasCancelled = orders.any { it.orderStatus == OrderStatus.CANCELLED }

        val fieldLevelResult = if (settlements.size >= 2 && !hasCancelled) {
            // These three fields are set from fieldMerged by hand after copy(), so the base
            // carries the merge's image paths, failed URI and VL-applied flag.
            var base = fieldMerged.copy()
            base.detailPageFailedUri = fieldMerged.detailPageFailedUri
            base.mergedImagePaths.clear(); base.mergedImagePaths.addAll(fieldMerged.mergedImagePaths)
            base.vlFallbackApplied = fieldMerged.vlFallbackApplied

            // Candidates keep list order. The first screen that has a real commission rate wins,
            // otherwise the first positive one. For example, screens with 38 (no rate) and 40
            // (rate 20) give 40.
            val driverTotalCandidates = settlements.mapNotNull { order ->
                val value = order.driverTotalIncome.toDoubleOrNull()
                if (value != null && value > 0) Triple(order, value, !order.commissionRate.isNullOrBlank() && order.commissionRate != "本单不抽成" && order.commissionRate != "—")
                else null
            }
            if (driverTotalCandidates.isNotEmpty()) {
                val pick = driverTotalCandidates.firstOrNull { it.third } ?: driverTotalCandidates.first()
                base = base.copy(driverTotalIncome = formatAmount(pick.second))
                Log.d("OrderAggregator", "【字段级选择-driverTotalIncome】候选数=${driverTotalCandidates.size}, 选中=${pick.second}(有抽成率=${pick.third})")
            }

            // Captured after the driver-total step, so the passenger-fare and basic-income choices
            // below compare against the chosen total.
            val mergedTotal = base.driverTotalIncome.toDoubleOrNull()
            val passengerFareCandidates = settlements.mapNotNull { order ->
                val value = order.passengerFareAmount.toDoubleOrNull()
                if (value != null && value > 0) Pair(order, value) else null
            }
            if (passengerFareCandidates.isNotEmpty()) {
                // A fare equal to the driver total is passed over when another candidate exists.
                // For example, candidates 40 and 50 with total 40 pick 50. If every candidate
                // equals the total, a positive passengerTotalAmount is used, otherwise the first
                // candidate.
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
                // Prefers a basic income that adds up with otherUncutFee to within 0.1 of the
                // total. For example, total 45 and surcharge 5 with candidates 42 and 40 pick 40.
                // With no total, the target is 0 and the first candidate is used.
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
                // Same preference as for the driver total: the first screen with a real commission
                // rate, otherwise the first positive value.
                val pick = passengerTotalCandidates.firstOrNull { it.third } ?: passengerTotalCandidates.first()
                base = base.copy(passengerTotalAmount = formatAmount(pick.second))
                Log.d("OrderAggregator", "【字段级选择-passengerTotalAmount】候选数=${passengerTotalCandidates.size}, 选中=${pick.second}(有抽成率=${pick.third})")
            }

            val basicAfterStep = base.driverBasicIncome.toDoubleOrNull()
            if (basicAfterStep != null && basicAfterStep > 0) {
                // These three fees are added to the sum whatever sub-fees are chosen, so they
                // shift the target the sub-fees must reach.
                val subsidySplit = (base.overtimeWaitingFee.toDoubleOrNull() ?: 0.0) +
                    (base.systemPriceAdjustment.toDoubleOrNull() ?: 0.0) +
                    (base.basicInformationServiceFee.toDoubleOrNull() ?: 0.0)

                val itemTotal = (base.startingFare.toDoubleOrNull() ?: 0.0) +
                    (base.mileageFee.toDoubleOrNull() ?: 0.0) +
                    (base.durationFee.toDoubleOrNull() ?: 0.0) +
                    (base.longDistanceFee.toDoubleOrNull() ?: 0.0) +
                    subsidySplit

                // The combination search runs only when the current sub-fees miss the chosen basic
                // income by more than 0.05.
                if (abs(itemTotal - basicAfterStep) > 0.05) {
                    // Each list holds null plus up to three values, so the nested loops below try
                    // at most 4^4 = 256 combinations.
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
                                    // Returns only from the innermost forEach lambda, so this
                                    // works like continue and skips the combination where all four
                                    // fees are null.
                                    if (supportedCount == 0) return@forEach

                                    val sum = (start ?: 0.0) + (mile ?: 0.0) + (dur ?: 0.0) + (ld ?: 0.0) + subsidySplit
                                    val diff = abs(sum - basicAfterStep)
                                    if (diff <= 0.05) {
                                        // A combination wins if it is more than 0.005 closer, or
                                        // within 0.005 and has more fees present. For example,
                                        // with basic 30, start 10 plus mileage 20 (two fees) loses
                                        // to 10 + 18 + 2 (three fees), since both close exactly.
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

                    // bestSupportedCount stays -1 when no combination comes within 0.05, and then
                    // the sub-fees are left as they were. Any fee chosen as null becomes the dash.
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

        // The field-level result is used only if it exists and isFieldConsistent accepts it;
        // otherwise the mergeOrders result from the start of the method is returned.
        if (fieldLevelResult != null && isFieldConsistent(fieldLevelResult)) {
            // The VL flag, failed URI and image paths come from the merge, so a field-level result
            // never loses the group's fallback request or screenshots.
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
        // Duplicates are kept, so two screens showing 10 give [null, 10, 10]. The three largest
        // values are kept, and with none the list is just [null], which still lets the fee be left
        // out.
        val values = orders.mapNotNull(selector).filter { it > 0 }.sortedDescending().take(3)
        return if (values.isEmpty()) listOf(null) else listOf<Double?>(null) + values
    }

    /**
     * Collapses one group into one Order, with the first list page as the anchor. For each field
     * it takes the first valid value from the settlement screens sorted by imageIndex, then from
     * the anchor. After that it derives incomes, page flags, tags and addresses. The list must not
     * be empty, because list.first() throws then.
     */
    fun mergeOrders(list: List<Order>): Order {
        // Groups built by aggregate() start with their anchor, so a list page is normally found.
        // The first element is used only for groups that have none.
        val order = list.firstOrNull { candidate -> candidate.isListPage } ?: list.first()
        val settlementOrders = list.filter { fragment ->
            fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM
        }.sortedWith(compareBy { fragment -> fragment.imageIndex })
        // One cancelled fragment anywhere in the group makes the whole result cancelled and sets
        // every fee field to the dash or 0.
        val isCancelled = list.any { fragment -> fragment.orderStatus == OrderStatus.CANCELLED }
        // Start and end points always come from the anchor; the only change made to them later is
        // correctAddress.
        val from = order.startPoint
        val from2 = order.endPoint
        // If the anchor has no order type, the first fragment in list order with one is used,
        // whatever its screen type.
        val from3 = if (order.orderType == "—" || order.orderType.isBlank()) {
            list.map { fragment: Order -> fragment.orderType }.firstOrNull {
                !(it == "—" || it.isBlank())
            } ?: "—"
        } else {
            order.orderType
        }
        // Only logs each settlement fragment's long-distance and commission fields; nothing is
        // changed.
        for (fragment in settlementOrders) {
            val rate = fragment.commissionRate
            val hasCommission = rate != null && !rate.isBlank() && (rate != "本单不抽成") && (rate != "—")
            Log.d(
                "OrderAggregator",
                "【诊断-聚合碎片】orderTime=" + order.startPoint + "-" + order.endPoint + ", " +
                        "imageIndex=" + fragment.imageIndex + ", " +
                        "comp1=[" + fragment.longDistanceComponent1 + "], " +
                        "comp2=[" + fragment.longDistanceComponent2 + "], " +
                        "fee=[" + fragment.longDistanceFee + "], " +
                        "hasCommission=" + hasCommission + ", " +
                        "commissionRate=[" + fragment.commissionRate + "]"
            )
        }
        val listPage = order.isListPage
        // Settlement screens come first and the anchor last, so an anchor distance is used only if
        // no screen has a positive one.
        val mergedDistance = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.distance } + listOfNotNull(order.distance))
        val mergedDuration = if (isCancelled) 0 else firstNonZeroInt(settlementOrders.map { fragment: Order -> fragment.duration } + listOfNotNull(order.duration))
        val mergedOrderStatus = if (isCancelled) OrderStatus.CANCELLED else order.orderStatus
        val mergedDriverLaborIncome = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.driverLaborIncome } + listOfNotNull(order.driverLaborIncome))
        // With a valid anchor total, the settlement value still wins if one exists. Without one,
        // the first positive settlement value is used, otherwise the invalid anchor value is kept.
        // For example, an anchor "—" with screens "—" and "38.5" gives "38.5".
        val mergedDriverTotalIncome = if (isCancelled) "—" else {
            val anchorTotalIncome = order.driverTotalIncome
            val anchorValid = (anchorTotalIncome != "—") && !anchorTotalIncome.isBlank() && anchorTotalIncome.toDoubleOrNull()?.let { it > 0.0 } == true
            val fromFee = settlementOrders.mapNotNull { fragment -> fragment.driverTotalIncome }.firstOrNull { income ->
                !(income == "—" || income.isBlank()) && income.toDoubleOrNull()?.let { it > 0.0 } == true
            }
            if (anchorValid) {
                firstNonDashString(settlementOrders.mapNotNull { fragment -> fragment.driverTotalIncome } + listOfNotNull(order.driverTotalIncome))
            } else if (fromFee != null) {
                Log.d("OrderAggregator", "【FEE页金额反向补充】锚点金额无效(${order.driverTotalIncome})，FEE页driverIncome=${fromFee}补充为driverTotalIncome")
                fromFee
            } else {
                Log.w("OrderAggregator", "【幽灵回填阻断】锚点金额无效(${order.driverTotalIncome})且无FEE页金额，禁止碎片回填driverTotalIncome")
                order.driverTotalIncome
            }
        }
        // The anchor's basic income only counts when it differs from its total income
        val mergedDriverBasicIncome = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.driverBasicIncome } + listOfNotNull(if ((order.driverBasicIncome != "—") && !order.driverBasicIncome.isBlank() && (order.driverBasicIncome != order.driverTotalIncome)) order.driverBasicIncome else null))
        val mergedPassengerFareAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerFareAmount } + listOfNotNull(order.passengerFareAmount))
        val mergedCommissionRate = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.commissionRate } + listOfNotNull(order.commissionRate))
        val mergedIsMileageRecalculated = !isCancelled && list.any { fragment: Order -> fragment.isMileageRecalculated }
        val mergedIsLocalFallback = list.any { fragment: Order -> fragment.isLocalFallback }
        val mergedOrderTag = mergeTags(list.map { fragment: Order -> fragment.orderTag })
        // A parsed zero becomes the dash, and so does any value when the order type contains the
        // special-offer wording. For example, "0.00" becomes "—".
        val mergedStartingFare = if (isCancelled) "—" else {
            val firstNonDashString = firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.startingFare } + listOfNotNull(order.startingFare))
            if ((firstNonDashString != "—") && !firstNonDashString.isBlank() && firstNonDashString.toDoubleOrNull() == 0.0) {
                "—"
            } else if ((firstNonDashString != "—") && from3.contains("特惠")) {
                "—"
            } else {
                firstNonDashString
            }
        }
        val mergedMileageFee = if (isCancelled) {
            "—"
        } else {
            val firstNonDashString2 = firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageFee } + listOfNotNull(order.mileageFee))
            // Same zero and special-offer rules as the starting fare, written as one condition.
            if (((firstNonDashString2 != "—") && !firstNonDashString2.isBlank() && firstNonDashString2.toDoubleOrNull() == 0.0) || ((firstNonDashString2 != "—") && from3.contains("特惠"))) "—" else firstNonDashString2
        }
        val mergedReward = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.reward } + listOfNotNull(order.reward))
        val mergedSubsidyIncome = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.subsidyIncome } + listOfNotNull(order.subsidyIncome))
        // firstKnownPlatform returns its only element either way, so the platform is always the
        // anchor's.
        val mergedPlatform = if (isCancelled) order.platform else firstKnownPlatform(listOfNotNull(order.platform))
        // The amount takes the settlement screens' passenger fare first and falls back to the
        // anchor's own amount field.
        val mergedAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerFareAmount } + listOfNotNull(order.amount))
        // Remarks are cut by truncate, so the merged remark never exceeds 500 characters.
        val mergedRemark = if (isCancelled) "—" else truncate(firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.remark } + listOfNotNull(order.remark)))
        val mergedStartDuration = if (isCancelled) 0 else firstNonZeroInt(settlementOrders.map { fragment: Order -> fragment.startDuration } + listOfNotNull(order.startDuration))
        val mergedStartMileage = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.startMileage } + listOfNotNull(order.startMileage))
        // The long-distance fields use pickOrderField, which prefers a fragment with positive
        // long-distance kilometres over the plain first-valid order.
        val mergedLongDistanceComponent1 = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceComponent1 }
        val mergedRewardType = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.rewardType } + listOfNotNull(order.rewardType))
        val mergedMileageComponent1 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent1 } + listOfNotNull(order.mileageComponent1))
        val mergedMileageComponent2 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent2 } + listOfNotNull(order.mileageComponent2))
        val mergedMileageComponent3 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent3 } + listOfNotNull(order.mileageComponent3))
        val mergedDurationComponent1 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent1 } + listOfNotNull(order.durationComponent1))
        val mergedDurationComponent2 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent2 } + listOfNotNull(order.durationComponent2))
        val mergedDurationComponent3 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent3 } + listOfNotNull(order.durationComponent3))
        val mergedLongDistanceComponent2 = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceComponent2 }
        val mergedLongDistanceFee = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceFee }
        val mergedLongDistanceKm = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.longDistanceKm } + listOfNotNull(order.longDistanceKm))
        val mergedStartingFareCondition = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.startingFareCondition } + listOfNotNull(order.startingFareCondition))
        val mergedOtherUncutFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.otherUncutFee } + listOfNotNull(order.otherUncutFee))
        val mergedDurationFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationFee } + listOfNotNull(order.durationFee))
        val mergedPassengerTotalAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerTotalAmount } + listOfNotNull(order.passengerTotalAmount))
        val mergedOvertimeWaitingFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.overtimeWaitingFee } + listOfNotNull(order.overtimeWaitingFee))
        val mergedBasicInformationServiceFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.basicInformationServiceFee } + listOfNotNull(order.basicInformationServiceFee))
        val mergedSystemPriceAdjustment = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.systemPriceAdjustment } + listOfNotNull(order.systemPriceAdjustment))
        val mergedCalculatedRatio = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.calculatedRatio } + listOfNotNull(order.calculatedRatio))
        // The business type is merged even for cancelled orders, so the tagging and clearing steps
        // can still see it.
        val mergedOrderBusinessType = firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.orderBusinessType } + listOfNotNull(order.orderBusinessType))
        val mergedReservationBookTime = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.reservationBookTime } + listOfNotNull(order.reservationBookTime))
        // The merged order is a copy of the anchor with these fields replaced; every field not
        // listed keeps the anchor's value.
        val merged = order.copy(
            platform = mergedPlatform,
            orderType = from3,
            startPoint = from,
            endPoint = from2,
            distance = mergedDistance,
            duration = mergedDuration,
            orderStatus = mergedOrderStatus,
            passengerFareAmount = mergedPassengerFareAmount,
            driverTotalIncome = mergedDriverTotalIncome,
            driverLaborIncome = mergedDriverLaborIncome,
            commissionRate = mergedCommissionRate,
            isMileageRecalculated = mergedIsMileageRecalculated,
            orderTag = mergedOrderTag,
            startingFare = mergedStartingFare,
            mileageFee = mergedMileageFee,
            reward = mergedReward,
            subsidyIncome = mergedSubsidyIncome,
            remark = mergedRemark,
            amount = mergedAmount,
            driverBasicIncome = mergedDriverBasicIncome,
            isListPage = listPage,
            isLocalFallback = mergedIsLocalFallback,
            startDuration = mergedStartDuration,
            startMileage = mergedStartMileage,
            mileageComponent1 = mergedMileageComponent1,
            mileageComponent2 = mergedMileageComponent2,
            mileageComponent3 = mergedMileageComponent3,
            durationComponent1 = mergedDurationComponent1,
            durationComponent2 = mergedDurationComponent2,
            durationComponent3 = mergedDurationComponent3,
            longDistanceComponent1 = mergedLongDistanceComponent1,
            longDistanceComponent2 = mergedLongDistanceComponent2,
            longDistanceFee = mergedLongDistanceFee,
            longDistanceKm = mergedLongDistanceKm,
            startingFareCondition = mergedStartingFareCondition,
            rewardType = mergedRewardType,
            otherUncutFee = mergedOtherUncutFee,
            durationFee = mergedDurationFee,
            passengerTotalAmount = mergedPassengerTotalAmount,
            overtimeWaitingFee = mergedOvertimeWaitingFee,
            basicInformationServiceFee = mergedBasicInformationServiceFee,
            systemPriceAdjustment = mergedSystemPriceAdjustment,
            calculatedRatio = mergedCalculatedRatio,
            orderBusinessType = mergedOrderBusinessType,
            reservationBookTime = mergedReservationBookTime
        )
        Log.d(
            "OrderAggregator",
            "【诊断-comp1聚合】orderTime=" + order.startPoint + "-" + order.endPoint + ", " +
                    "结果=[" + merged.longDistanceComponent1 + "], " +
                    "anchor_comp1=[" + order.longDistanceComponent1 + "], " +
                    "碎片候选=" + settlementOrders.map { fragment: Order -> fragment.longDistanceComponent1 }
        )
        // The highest confidence among the settlement screens and the anchor is used; the list
        // always holds the anchor's value, so the null fallback is never reached.
        merged.confidence = (settlementOrders.map { fragment: Order -> fragment.confidence } + listOf(order.confidence)).maxOrNull() ?: order.confidence
        merged.isEstimated = list.any { fragment: Order -> fragment.isEstimated }
        // VL flags are ORed across the whole group, so one fragment that needs fallback marks the
        // merged order.
        merged.needVlFallback = list.any { fragment: Order -> fragment.needVlFallback }
        merged.vlFallbackApplied = list.any { fragment: Order -> fragment.vlFallbackApplied }
        // This is the first settlement fragment in raw list order, not the imageIndex order used
        // above.
        val settlementFragment = list.firstOrNull { fragment -> fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM }
        if (!isCancelled && merged.driverRewardIncome == "—" && settlementFragment != null && settlementFragment.reward != "—" && !settlementFragment.reward.isBlank()) {
            merged.driverRewardIncome = settlementFragment.reward
            Log.d("OrderAggregator", "【rewardIncome补充】merged.rewardIncome=—, settlementFrag.reward=" + settlementFragment.reward + " → rewardIncome=" + merged.driverRewardIncome)
        }
        // A second fallback: first a settlement screen's reward income, then any fragment's
        // reward, the anchor included, in list order.
        if (!isCancelled && merged.driverRewardIncome == "—") {
            val str = settlementOrders.map { fragment: Order -> fragment.driverRewardIncome }.firstOrNull { value ->
                !(value == "—" || value.isBlank())
            } ?: list.map { fragment: Order -> fragment.reward }.firstOrNull { value ->
                    !(value == "—" || value.isBlank())
                }
            if (str != null) {
                merged.driverRewardIncome = str
                Log.d("OrderAggregator", "【rewardIncome兜底补充】从group中找到reward=" + str + " → rewardIncome=" + merged.driverRewardIncome)
            }
        }
        // Subsidy income falls back to any fragment in the group, the anchor included, in list
        // order.
        if (!isCancelled && merged.subsidyIncome == "—") {
            val str = list.map { fragment: Order -> fragment.subsidyIncome }.firstOrNull { value ->
                !(value == "—" || value.isBlank())
            }
            if (str != null) {
                merged.subsidyIncome = str
                Log.d("OrderAggregator", "【subsidyIncome兜底补充】从group中找到subsidy=" + str + " → subsidyIncome=" + merged.subsidyIncome)
            }
        }
        // When basic income equals total income after normalization, it is recomputed as total −
        // reward − subsidy − otherUncutFee. For example, 50 − 5 − 0 − 3 gives 42.
        if (!isCancelled && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.driverBasicIncome != "—" && !merged.driverBasicIncome.isBlank() && normalizeAmount(merged.driverBasicIncome) == normalizeAmount(merged.driverTotalIncome)) {
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            merged.driverBasicIncome = formatAmount(totalValue - rewardValue - subsidyValue - otherUncutValue)
            Log.d("OrderAggregator", "【P0-2 basicIncome后置扣减】basicIncome(" + merged.driverTotalIncome + ") == totalIncome, rewardIncome=" + merged.driverRewardIncome + ", subsidyIncome=" + merged.subsidyIncome + ", otherUncutFee=" + merged.otherUncutFee + " → basicIncome=" + merged.driverBasicIncome)
        } else if (!isCancelled && merged.driverBasicIncome != "—" && !merged.driverBasicIncome.isBlank() && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.otherUncutFee != "—" && !merged.otherUncutFee.isBlank()) {
            val basicValue = merged.driverBasicIncome.toDoubleOrNull() ?: 0.0
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            // Applies when basic + reward + subsidy already matches the total within 0.02 but
            // otherUncutFee is positive. The fee is then taken out of basic, so basic 45, reward
            // 5, total 50, fee 3 gives 42.
            if (otherUncutValue > 0.0 && Math.abs((basicValue + rewardValue) + subsidyValue - totalValue) < 0.02) {
                merged.driverBasicIncome = formatAmount(basicValue - otherUncutValue)
                Log.d("OrderAggregator", "【P1-新1 basicIncome后置扣减otherUncutFee】basicIncome=" + basicValue + "+reward=" + rewardValue + "≈totalIncome=" + totalValue + ", otherUncutFee=" + otherUncutValue + " → basicIncome=" + merged.driverBasicIncome)
            }
        }
        // When basic income is still missing but reward and otherUncutFee exist, it is derived
        // from a positive total the same way as the first branch.
        if (!isCancelled && merged.driverBasicIncome == "—" && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.otherUncutFee != "—" && !merged.otherUncutFee.isBlank()) {
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            if (otherUncutValue > 0.0 && totalValue > 0.0) {
                merged.driverBasicIncome = formatAmount(totalValue - rewardValue - subsidyValue - otherUncutValue)
                Log.d("OrderAggregator", "【P1-新1 basicIncome从totalIncome计算】basicIncome=PLACEHOLDER, totalIncome=" + totalValue + ", reward=" + rewardValue + ", subsidy=" + subsidyValue + ", otherUncutFee=" + otherUncutValue + " → basicIncome=" + merged.driverBasicIncome)
            }
        }
        if (!isCancelled) {
            // The first non-dash month from the settlement screens, then from the anchor, replaces
            // the copied value; if none is found the anchor's month stays.
            val mergedRealOrderMonth = settlementOrders.mapNotNull { fragment -> fragment.realOrderMonth } + listOfNotNull(order.realOrderMonth)
            val resolved = mergedRealOrderMonth.firstOrNull { !(it == "—" || it.isBlank()) }
            resolved?.let { merged.realOrderMonth = it }
        }
        // The copy starts with the anchor's paths, so the list is cleared before the paths of
        // every fragment, anchor included, are added in list order. Duplicates are not removed.
        merged.mergedImagePaths.clear()
        list.forEach { fragment: Order -> merged.mergedImagePaths.addAll(fragment.mergedImagePaths) }
        merged.screenType = ScreenType.SETTLEMENT
        // Only the first non-null failed URI in the group is passed on, and it replaces whatever
        // the anchor had.
        val settlementFailedUri = list.mapNotNull { fragment: Order -> fragment.detailPageFailedUri }.firstOrNull()
        if (settlementFailedUri != null) {
            merged.detailPageFailedUri = settlementFailedUri
            Log.d("OrderAggregator", "【URI链路传递】detailPageFailedUri=${settlementFailedUri}从碎片传递到merged Order(" + merged.buildAggregationKey() + ")")
        }
        val hasSettlement = list.any { fragment: Order -> fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM }
        // A detail page needs at least two settlement screens, while the fee-page flag needs only
        // one.
        merged.hasDetailPage = hasSettlement && settlementOrders.size >= 2
        merged.hasFeePage = settlementOrders.isNotEmpty() || hasSettlement
        if (merged.hasFeePage && settlementOrders.isEmpty()) {
            Log.w("OrderAggregator", "【hasFeePage防御修复】group中存在SETTLEMENT碎片但feeFragments为空，强制设hasFeePage=true，group screenTypes=" + list.map { fragment: Order -> fragment.screenType })
        }
        // Cancelled orders get cleared page flags and no warning tags, matching clearOrderFields.
        if (isCancelled) {
            merged.hasDetailPage = false
            merged.hasFeePage = false
            merged.missingPageTypes = ""
            merged.crossDateFlag = false
            merged.warningTags = ""
        } else {
            // Recomputed after the page flags are set, so a missing fee page shows up in the text
            // here.
            merged.missingPageTypes = getMissingPageTypesText(merged.hasFeePage, merged.orderStatus)
            val tags = mutableListOf<String>()
            if (merged.hasDetailPage && !merged.hasFeePage) {
                tags.add("FEE_OCR_FAILED")
                if (merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                    merged.matchStatus = OrderMatchStatus.PENDING_VL_FALLBACK
                }
                Log.w("OrderAggregator", "【强拼警告】订单" + merged.buildAggregationKey() + "有详情页但缺费用页，标记FEE_OCR_FAILED")
            }
            // A missing fee page adds INCOMPLETE_PAGES and moves an UNMATCHED order to
            // PENDING_VL_FALLBACK; an order with both pages moves to MATCHED. Other match statuses
            // are never changed.
            if (!merged.missingPageTypes.isBlank() && !merged.hasFeePage) {
                tags.add("INCOMPLETE_PAGES")
                if (merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                    merged.matchStatus = OrderMatchStatus.PENDING_VL_FALLBACK
                }
            }
            if (merged.hasDetailPage && merged.hasFeePage && merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                merged.matchStatus = OrderMatchStatus.MATCHED
            }
            // warningTags is overwritten, not appended to, so the anchor's own warning tags do not
            // carry over.
            merged.warningTags = tags.joinToString(",")
        }
        if (!isCancelled) {
            val computedTags = mutableListOf<String>()
            val parsedTotalIncome = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val parsedPassengerFare = merged.passengerFareAmount.toDoubleOrNull() ?: 0.0
            // For example, total 45 and passenger 40 add a tag with the 5.00 difference, which is
            // joined to any existing tag with the full-width comma.
            if (parsedTotalIncome > 0 && parsedPassengerFare > 0 && parsedTotalIncome > parsedPassengerFare) {
                computedTags.add("司机收入高于乘客支付${String.format("%.2f", parsedTotalIncome - parsedPassengerFare)}元")
            }
            if (merged.isEstimated) {
                computedTags.add("乘客暂未支付，金额为预估")
            }
            if (computedTags.isNotEmpty()) {
                val existingTag = if ((merged.orderTag == "—") || merged.orderTag.isBlank()) "" else merged.orderTag
                merged.orderTag = (listOf(existingTag).filter { it.isNotBlank() } + computedTags).joinToString("，")
                val finalTag = merged.orderTag
                Log.d("OrderAggregator", "【计算型标签生成】computedTags=$computedTags, existingTag=$existingTag → finalTag=$finalTag")
            }
        }
        // Only business types in VALID_BUSINESS_TYPES are written into the tag; other values stay
        // on orderBusinessType alone.
        if (!isCancelled && merged.orderBusinessType != "—" && !merged.orderBusinessType.isBlank() && VALID_BUSINESS_TYPES.contains(merged.orderBusinessType)) {
            val businessType = merged.orderBusinessType.trim()
            val existingOrderTag = if ((merged.orderTag == "—") || merged.orderTag.isBlank()) "" else merged.orderTag
            val tagSeparators = arrayOf("·", "，", ",")
            // Existing tags are split on all three separators and trimmed, so tags joined earlier
            // with "，" are split again.
            val splitTags: List<String> = existingOrderTag.split(*tagSeparators)
            val existingTags: MutableList<String> = ArrayList<String>(splitTags.size)
            for (t in splitTags) existingTags.add(t.trim())
            val trimmedTags = existingTags.filter { !it.isBlank() }
            val newTags = trimmedTags.toMutableList()
            // The random-reward tag is removed from the tag list and, if rewardType is empty,
            // moved into rewardType.
            if (!((businessType == "随机奖励") && newTags.contains("随机奖励"))) {
                if (newTags.contains("随机奖励")) {
                    if ((merged.rewardType == "—") || merged.rewardType.isBlank()) {
                        merged.rewardType = "随机奖励"
                    }
                    newTags.remove("随机奖励")
                }
            }
            if (!newTags.contains(businessType)) {
                // The business type is put first, and distinct() drops any repeat before the tags
                // are joined with "，".
                newTags.add(0, businessType)
            }
            merged.orderTag = newTags.distinct().joinToString("，")
            Log.d("OrderAggregator", "【orderBusinessType回填】businessType=$businessType → finalTag=${merged.orderTag}, rewardType=${merged.rewardType}")
        }
        // correctAddress returns null only for null input, so the elvis keeps the existing value.
        merged.startPoint = correctAddress(merged.startPoint) ?: merged.startPoint
        merged.endPoint = correctAddress(merged.endPoint) ?: merged.endPoint
        return merged
    }

    /**
     * 合并前预处理：停车点字符串标准化
     *
     * 统一冒号，去除括号、横线和空白，归一化易误识字与繁体字，
     * 全角数字/字母转半角，确保同一地点产出一致指纹。
     */
    @JvmName("normalizeParkingSpotOf")
    private fun String.normalizeParkingSpot(): String = normalizeParkingSpot(this)

    /**
     * Needed because this member extension compiles to the same JVM signature,
     * normalizeAmount(String), as the named-parameter version below; the distinct JVM name avoids
     * the clash.
     */
    @JvmName("normalizeAmountOf")
    private fun String.normalizeAmount(): String = normalizeAmount(this)

    /**
     * Same reason: the extension and deduplicateOrders(ArrayList) would otherwise compile to one
     * JVM signature.
     */
    @JvmName("deduplicateOrdersOf")
    private fun ArrayList<Order>.deduplicateOrders(): List<Order> = deduplicateOrders(this)

    /**
     * Produces the address fingerprint used in dedup keys, anchor keys and similarity checks, so
     * every caller compares normalized text.
     */
    internal fun normalizeParkingSpot(raw: String): String {
        // Brackets, hyphens, dashes and all whitespace are removed first, before any other
        // mapping.
        var s = raw
            .replace("：", ":")           // 全角冒号 → 半角
            // 移除括号、横线和空白
            .replace(Regex("[（）()\\-—\\s]"), "")

        // 窠 → -（C区/公园 前缀保留）
        s = s.replace("C区窠", "C区-")
            .replace("公园窠", "公园-")
            .replace("窠", "-")
            // 易误识字与繁体字归一化
            .replace(Regex("[棵]"), "科")
            .replace("巣", "巢")
            .replace("仃", "停")
            .replace("園", "园")
            .replace("號", "号")
            .replace("樓", "楼")
            .replace("體", "体")
            .replace("裏", "里")
        // 全角数字/字母 → 半角（０Ｏ１ｌ → 0O1l）
        s = s.replace(Regex("[０]"), "0").replace(Regex("[Ｏ]"), "O").replace(Regex("[１]"), "1")
        s = s.replace(Regex("[ｌ]"), "l")

        return s.trim()
    }

    // ── 数值格式化 ──────────────────────────────────────

    /**
     * 将 Double 转为格式化的 String
     * 0.0 → "0"
     * 53.79 → "53.79"
     * 6.00 → "6"
     * 2.70 → "2.7"
     */
    internal fun formatAmount(value: Double): String {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds HALF_UP to
        // 2.68. toPlainString avoids exponent form, so 100.0 becomes "100" rather than "1E+2".
        return java.math.BigDecimal.valueOf(value)
            .setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /**
     * 归一化 String 类型的金额字段。
     * 可解析为数字时保留两位小数并去掉末尾的0，否则原样返回。
     */
    internal fun normalizeAmount(raw: String): String {
        // Text that does not parse is returned unchanged, so "—" stays "—" while "35.50" becomes
        // "35.5".
        val d = raw.toDoubleOrNull() ?: return raw
        return java.math.BigDecimal.valueOf(d)
            .setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    // ── 字段取值 ───────────────────────────────────────

    /**
     * 取优先值：非空白、非"—"的第一个值，没有则返回"—"。
     */
    internal fun firstNonDashString(values: List<String>): String {
        // Used for most merged fields. Because callers list the settlement screens before the
        // anchor, list order decides the winner.
        return values.firstOrNull { it.isNotBlank() && it != "—" } ?: "—"
    }

    /** 取优先值（针对数字类型，非正数和NaN都视为无效） */
    internal fun firstPositiveValue(values: List<Double>): Double {
        // The NaN check is written out, though NaN already fails the positive test; 0 and
        // negatives are skipped.
        return values.firstOrNull { it > 0.0 && !it.isNaN() } ?: 0.0
    }

    /** 取优先值（针对整数类型，0视为无效） */
    internal fun firstNonZeroInt(values: List<Int>): Int {
        // Only zero is skipped, so a negative value can still be chosen.
        return values.firstOrNull { it != 0 } ?: 0
    }

    /** 取优先值（针对 Platform 枚举） */
    internal fun firstKnownPlatform(values: List<Platform>): Platform {
        // Returns the first platform other than OTHER, or OTHER when there is none or the list is
        // empty.
        return values.firstOrNull { it != Platform.OTHER } ?: Platform.OTHER
    }

    /** 取优先值（针对字符串） */
    internal fun firstNonBlankString(values: List<String>): String {
        // Applies the same rule as firstNonDashString, so the dash counts as empty here too.
        return values.firstOrNull { it.isNotBlank() && it != "—" } ?: "—"
    }

    // ── 标签格式化 ──────────────────────────────────────

    /**
     * 合并标签：按逗号/·/，拆分碎片标签，归一化后去重，再用"，"拼接。
     */
    private fun mergeTags(tagStrings: List<String>): String {
        // For example, ["LV.3·接机", "LV3，接机"] becomes "LV3，接机". An empty result returns the dash,
        // and output over 255 characters is cut to 252 plus "...".
        val nonDash = tagStrings.filter { it.isNotBlank() && it != "—" }
        // 提取所有子标签 → 归一化 → 去重
        val allTags = nonDash
            .flatMap { it.split(",", "·", "，") }
            .map {
                // Dotted and full-width level labels are rewritten to one form before distinct(),
                // so variant spellings of the same tag merge into one.
                it.trim()
                    .replace("LV.3", "LV3")
                    .replace("LV.2", "LV2")
                    .replace("LV.1", "LV1")
                    .replace("ＬＶ", "LV")
                    .replace("ｌｖ", "LV")
            }
            .filter { it.isNotBlank() }
            .distinct()
        
        if (allTags.isEmpty()) return "—"
        val merged = allTags.joinToString("，")
        android.util.Log.d(TAG, "【标签合并】合并前碎片标签: $tagStrings → 合并后: $merged")
        // The cap keeps the joined tag at exactly 255 characters or fewer.
        return if (merged.length > 255) merged.take(252) + "..." else merged
    }

    // ── 跨碎片字段优选（跳过 longDistanceKm==0 的空碎片）────

    /**
     * 取跨碎片的字符串字段：
     * 1. 优先取长途碎片（longDistanceKm>0）中非"—"、非空的值
     * 2. 兜底：取所有碎片中非"—"、非空的第一个值
     * 3. 全部为空时返回"—"
     */
    internal fun pickOrderField(
        merged: Order,
        all: List<Order>,
        selector: Order.() -> String
    ): String {
        // 优先取长途碎片
        val longDistanceFragment = (all + listOf(merged)).find {
            // Each fragment is tested on its own long-distance kilometres, not the merged order's.
            // mergeOrders passes the anchor as merged, so it is checked last. For example, a
            // fragment with 0 km and value "12" loses to one with 35 km and value "15".
            it.longDistanceKm > 0 && selector(it).isNotBlank() && selector(it) != "—"
        }
        if (longDistanceFragment != null) {
            return selector(longDistanceFragment)
        }

        // 兜底：所有碎片中非"—"、非空的第一个
        return firstNonDashString(
            (all + listOf(merged)).map { selector(it) }
        )
    }

    /**
     * 乘客实付金额重算
     *
     * 当 passengerTotalAmount 无有效值，且 passengerPay 与司机总收入相等（均>0）、抽成率可识别时，
     * 反推乘客实付：passengerPay = driverIncome / (1 - commissionRate%)
     *
     * 仅在抽成率二次验证与账目关系校验均通过时采用反推值。
     */
    fun recalculatePassengerFare(merged: Order) {
        // Recalculation is skipped whenever a positive passengerTotalAmount already exists.
        val passengerTotalAmount = merged.passengerTotalAmount
        if (!passengerTotalAmount.isNullOrBlank() && passengerTotalAmount != "—") {
            val ptp = passengerTotalAmount.toDoubleOrNull()
            if (ptp != null && ptp > 0.0) {
                Log.d(TAG, "【乘客支付重算跳过】passengerTotalAmount=$ptp 已有值，跳过重算")
                return
            }
        }

        val passengerPayStr = normalizeAmount(merged.passengerFareAmount)
        val driverIncomeStr = normalizeAmount(merged.driverTotalIncome)

        // 仅在 passengerPay 与 driverIncome 均>0 且两者相等时触发
        val ptValD = passengerPayStr.toDoubleOrNull()
        val iValD = driverIncomeStr.toDoubleOrNull()
        // Both amounts must parse after normalization, and they must be positive and equal to
        // within 0.01, or the method returns without changing anything.
        if (ptValD == null || iValD == null) return

        // 浮动容差值
        val tolerance = 0.01
        if (ptValD <= 0.0 || iValD <= 0.0) return

        // passengerPay 与 driverIncome 不一致时不重算
        if (kotlin.math.abs(ptValD - iValD) > tolerance) return

        // 验证抽成率可识别
        val rateRaw = merged.commissionRate
        // The rate must be a number strictly between 0 and 100; the explicit no-commission
        // wording, the dash and blank all return early.
        if (rateRaw == "本单不抽成" || rateRaw == "—" || rateRaw.isBlank()) return
        val rateVal = rateRaw.toDoubleOrNull() ?: return
        if (rateVal <= 0.0 || rateVal >= 100.0) return // 钳位

        // 反推：passengerPay = driverIncome / (1 - rate/100)
        val candidatePayValD = iValD / (1.0 - rateVal / 100.0)
        // Worked example: driver income 80 at 20% gives 80 / 0.8 = 100, stored as "100.00".
        // Formatted with String.format, the text keeps both decimals, unlike formatAmount.
        val rawStr = String.format("%.2f", candidatePayValD)
        
        // 试算反推：由反推结果重新计算抽成率，与原抽成率比对
        val verifyRate = (candidatePayValD - iValD) / candidatePayValD * 100.0
        // The candidate is checked by back-calculating the rate: (100 − 80) / 100 × 100 = 20, and
        // it must come within 0.1 of the recorded rate.
        val rateMatch = kotlin.math.abs(verifyRate - rateVal) < 0.1

        // 二次验证：用反推结果做账目关系校验
        var relationOk = false
        try {
            // The snapshot uses the candidate fare in place of the recognized one, so the
            // reconciler checks the ledger as it would look after the change.
            val snapshotBefore = LedgerSnapshot(
                values = mapOf(
                    "driverBasicIncome" to merged.driverBasicIncome.toDoubleOrNull(),
                    "driverLaborIncome" to merged.driverLaborIncome.toDoubleOrNull(),
                    "driverTotalIncome" to merged.driverTotalIncome.toDoubleOrNull(),
                    "passengerFareAmount" to candidatePayValD, // 推导出的结果
                    "passengerTotalAmount" to merged.passengerTotalAmount.toDoubleOrNull(),
                    "otherUncutFee" to merged.otherUncutFee.toDoubleOrNull(),
                    "reward" to merged.driverRewardIncome.toDoubleOrNull(),
                    "startingFare" to merged.startingFare.toDoubleOrNull(),
                    "mileageFee" to merged.mileageFee.toDoubleOrNull(),
                    "timeCost" to merged.durationFee.toDoubleOrNull(),
                    "longDistanceFee" to merged.longDistanceFee.toDoubleOrNull(),
                    "overtimeWaitingFee" to merged.overtimeWaitingFee.toDoubleOrNull(),
                    "systemPriceAdjustment" to merged.systemPriceAdjustment.toDoubleOrNull(),
                    "basicInformationServiceFee" to merged.basicInformationServiceFee.toDoubleOrNull()
                ),
                structures = mapOf("commissionRate" to merged.commissionRate),
                meta = SnapshotMeta(
                    merged.orderType,
                    com.elralio.aide.service.ocr.OcrPageMode.B_MERGED,
                    emptyList()
                )
            )
            val checkB = LedgerReconciler.reconcile(snapshotBefore)
            // Here the reconciler's isConsistent flag is used, not the absence of VL requests as
            // in isFieldConsistent.
            relationOk = checkB.isConsistent
        } catch (e: Exception) {}
        // The fare is changed only when both checks pass; otherwise only a warning is logged.
        if (rateMatch && relationOk) {
            Log.d(TAG, "【乘客支付重算】订单${merged.buildAggregationKey()}: passengerPay=${merged.passengerFareAmount}==driverIncome=${merged.driverTotalIncome}, commissionRate=${rateVal}% → 重算passengerPay=$rawStr (二次验证通过: rateMatch=$rateMatch, relationOk=$relationOk)")
            merged.passengerFareAmount = rawStr
        } else {
            val verifyRateFormatted = String.format("%.2f", verifyRate)
            Log.w(TAG, "【乘客支付重算-二次验证失败】订单${merged.buildAggregationKey()}: candidate=$rawStr, rateMatch=$rateMatch(verifyRate=$verifyRateFormatted vs rateVal=$rateVal), relationOk=$relationOk → 不采用反推值")
        }
    }


    @Synchronized
    fun setGlobalAnchorPool(anchors: MutableList<AnchorRecord>) {
        // @Synchronized locks the object's own monitor, not poolLock. The caller's list is stored
        // by reference, so later changes to that list show up in the pool.
        globalAnchorPool = anchors
    }

    /**
     * 碎片匹配：每个锚点(LIST页订单)成组，碎片按金额与接单时间(HH:mm)匹配到唯一得分最高的锚点，
     * 同分时按地址相似度择优。无法匹配的碎片记为未匹配；地址冲突的匹配仍入组，但计入invalidMatchCount。
     */
    fun aggregate(anchors: List<Order>, frags: List<Order>, imageIndexToUri: Map<*, *>): MatchResult {
        // Each group starts as a list holding only its anchor, so group.first() is always the
        // anchor and matched fragments are appended after it.
        val groups = anchors.map { mutableListOf(it) }
        val unmatchedFrags = ArrayList<UnmatchedFragment>()
        var invalidMatchCount = 0
        for (frag in frags) {
            val fragAmounts = matchAmounts(frag)
            // The first five characters of HH:mm:ss give HH:mm, so times match to the minute;
            // fragments without a time get no time score.
            val fragTime = if (frag.orderTime != 0L) formatTime(frag.orderTime).take(5) else null
            var best: MutableList<Order>? = null
            var bestScore = 0
            var tie = false
            for (group in groups) {
                val anchor = group.first()
                // Amount and time are worth 2 each, and a similar start or end address adds 1, but
                // only when amount or time already scored. The highest possible score is therefore
                // 5.
                var score = 0
                // Amount: any fare field of the fragment equals one of the anchor's
                if (fragAmounts.isNotEmpty() && fragAmounts.any { it in matchAmounts(anchor) }) score += 2
                if (fragTime != null && anchor.orderTime != 0L && formatTime(anchor.orderTime).take(5) == fragTime) score += 2
                if (score > 0 && (FragmentClassifier.isSimilarFragment(anchor.startPoint, frag.startPoint) ||
                        FragmentClassifier.isSimilarFragment(anchor.endPoint, frag.endPoint))) score += 1
                // A higher score replaces the best and clears any tie; an equal positive score
                // marks a tie. For example, two anchors that both match only on amount score 2 and
                // 2, so the fragment goes unmatched.
                if (score > bestScore) {
                    best = group
                    bestScore = score
                    tie = false
                } else if (score == bestScore && score > 0) {
                    tie = true
                }
            }
            if (best == null || tie) {
                // If the fragment has no paths of its own, the URI for its imageIndex from the
                // caller's map is used instead.
                val paths = frag.mergedImagePaths.ifEmpty { listOfNotNull(imageIndexToUri[frag.imageIndex]?.toString()) }
                val reason = if (best == null) "无匹配锚点" else "多个锚点同分，无法唯一匹配"
                unmatchedFrags.add(UnmatchedFragment(frag, paths, "MEDIUM", reason))
                Log.d(TAG, "【碎片匹配】imageIndex=${frag.imageIndex} 未匹配: $reason")
                continue
            }
            // An address mismatch is counted but the fragment still joins the group, so it takes
            // part in selectOrder and mergeOrders.
            if (isAddressMismatch(best.first(), frag)) invalidMatchCount++
            best.add(frag)
        }
        // The first argument is the unmatched count, which aggregateOrders subtracts from the
        // fragment total to get the match rate.
        return MatchResult(unmatchedFrags.size, invalidMatchCount, groups, unmatchedFrags)
    }

    /** 参与匹配的金额：司机总收入、乘客支付、乘客总额中可解析为正数的值(归一化) */
    private fun matchAmounts(o: Order): Set<String> =
        listOf(o.driverTotalIncome, o.passengerFareAmount, o.passengerTotalAmount)
            .filter { it != "—" && (it.toDoubleOrNull() ?: 0.0) > 0.0 }
            .map { normalizeAmount(it) }
            .toSet()

    fun aggregateOrders(rawOrders: List<Order>, imageIndexToUri: Map<*, *>): AggregatedResult {
        Log.d("OrderAggregator", "【根因诊断-聚合入口】rawOrders=${rawOrders.size}, imageIndexToUri=${imageIndexToUri.size}")
        for (o in rawOrders) {
            Log.d("OrderAggregator", "【根因诊断-聚合入参】orderIndex=${o.orderIndex}, amount=${o.amount}, passengerFareAmount=${o.passengerFareAmount}, driverBasicIncome=${o.driverBasicIncome}, driverTotalIncome=${o.driverTotalIncome}, passengerTotalAmount=${o.passengerTotalAmount}, screenType=${o.screenType}, isListPage=${o.isListPage}, sourceImageIndexes=${o.sourceImageIndexes}")
        }
        // With no input, or only IGNORED input, an empty result is returned before any anchors or
        // fragments are handled.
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
        for (anchor in anchors) {
            val type = anchor.orderType.take(2)
            // The anchor key uses HH:mm, which is coarser than the HH:mm:ss used by the later
            // dedup, so anchors a few seconds apart can still merge here.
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
            Log.e("OrderAggregator", "【前置条件】锚点池为空，${frags.size}张碎片无法匹配，输出0单")
            val allFragsUnmatched = frags.mapTo(ArrayList(frags.size)) { frag ->
                UnmatchedFragment(frag, frag.mergedImagePaths.toList(), "HIGH", "锚点池为空")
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
            return buildAnchorOnlyResult(localAnchors, frags)
        }

        // 优先使用VL锚点进行碎片匹配，无VL锚点时使用全部有效锚点
        val anchorsForMatch = if (vlAnchors.isNotEmpty()) {
            if (localAnchors.isNotEmpty()) {
                Log.d("OrderAggregator", "【前置条件】有${vlAnchors.size}个VL锚点+${localAnchors.size}个本地正则锚点，仅使用VL锚点进行碎片匹配")
            }
            vlAnchors
        } else {
            validatedAnchors
        }

        // Counted before processing, so the check after grouping can spot cancelled anchors that
        // end up with another status.
        val anchorCancelledCount = anchorsForMatch.count { it.orderStatus == OrderStatus.CANCELLED }
        Log.d("OrderAggregator", "【聚合开始】有效锚点数量=${anchorsForMatch.size}(VL=${vlAnchors.size}, 本地=${localAnchors.size}), 碎片数量=${frags.size}, 锚点中取消单=$anchorCancelledCount")

        // 3. 聚合
        val aggregateResult = aggregate(anchorsForMatch, frags, imageIndexToUri)
        val enhancedOrders = aggregateResult.groups
        val unmatchedFrags = aggregateResult.unmatchedFrags

        // 每组选出订单，补全状态并做费用校验
        val unmatchedOrders = ArrayList<Order>()
        // The steps run in a fixed order on the selected Order: status inference, then
        // cancellation clearing, then fare recalculation, fee repair and reconcileOrder, each
        // reading what the step before it wrote.
        val finalOrders = enhancedOrders.mapTo(ArrayList<Order>(enhancedOrders.size)) { fa ->
            val chosen = selectOrder(fa)
            val anchor = fa.firstOrNull { it.isListPage } ?: fa.first()
            // [B层-状态补全] UNKNOWN_STATUS尝试基于碎片类型推断
            if (chosen.orderStatus == OrderStatus.UNKNOWN_STATUS) {
                val orderFrags = fa.filter { !it.isListPage }
                    val inferredStatus = OrderStatusResolver.resolveStatus(anchor, orderFrags)
                if (inferredStatus != OrderStatus.UNKNOWN_STATUS) {
                    Log.d("OrderAggregator", "【状态补全】${anchor.buildAggregationKey()}: UNKNOWN_STATUS → $inferredStatus")
                    chosen.orderStatus = inferredStatus
                }
            }
            // 取消单字段清空
            if (chosen.orderStatus == OrderStatus.CANCELLED) {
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
                    // Reconcile failures are caught and logged so that one order cannot stop the
                    // whole aggregation.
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
        // Worked example: 10 fragments, 2 unmatched and 1 address mismatch give (10 − 2 − 1) / 10
        // = 0.7. With no fragments the rate is 1.0.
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

        // Also flagged when at least 3 fragments give a rate below 0.3; for example, 10 fragments
        // with 2 valid matches give 0.2.
        val isSourceAnomaly = (validatedAnchors.isEmpty() && frags.isNotEmpty()) || (totalFrags >= 3 && matchRate < 0.3)

        Log.d("OrderAggregator", "聚合结果 - 已支付: ${paidOrders.size}, 待结算: ${pendingOrders.size}, 已取消: ${cancelledOrders.size}, 未知状态: ${unknownOrders.size}, 未匹配碎片: ${aggregateResult.unmatchedCount}, 识别异常: $isSourceAnomaly, 抽成异常: ${unmatchedOrders.size}")

        // [诊断] 聚合出参日志
        for (o in (cancelledOrders + pendingOrders + unknownOrders + paidOrders)) {
            Log.d("OrderAggregator", "【根因诊断-聚合出参】orderIndex=${o.orderIndex}, amount=${o.amount}, passengerFareAmount=${o.passengerFareAmount}, driverBasicIncome=${o.driverBasicIncome}, driverTotalIncome=${o.driverTotalIncome}, passengerTotalAmount=${o.passengerTotalAmount}, screenType=${o.screenType}, matchStatus=${o.matchStatus}")
        }
        Log.d("OrderAggregator", "【根因诊断-聚合出口】paid=${paidOrders.size}, pending=${pendingOrders.size}, cancelled=${cancelledOrders.size}, unknown=${unknownOrders.size}, unmatched=${aggregateResult.unmatchedCount}")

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
