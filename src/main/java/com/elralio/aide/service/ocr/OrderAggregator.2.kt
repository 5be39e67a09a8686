package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.MissingPageType
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 订单聚合器
 */
object OrderAggregator {

    private const val TAG = "OrderAggregator"

    /**
     * 取消单字段置空：费用/里程/尾号等字段置'—'，页面状态字段清空
     */
    @JvmStatic
    fun clearOrderFields(order: Order) {
        order.passengerFareAmount = "—"
        order.driverTotalIncome = "—"
        order.commissionRate = "—"
        // Numeric fields are reset to zero because they cannot hold the "—" placeholder.
        order.distance = 0.0
        order.duration = 0
        order.driverLaborIncome = "—"
        order.startingFare = "—"
        order.mileageFee = "—"
        order.reward = "—"
        order.amount = "—"
        order.driverBasicIncome = "—"
        order.driverRewardIncome = "—"
        order.amountError = false
        // 清空页面状态字段
        order.hasDetailPage = false
        order.hasFeePage = false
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
            // This takes the first seven characters of orderDate, which is the year-month part of
            // a yyyy-MM-dd date. Shorter values leave the month unchanged.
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
        // Only the fee page is checked, so the result is either empty or the single FEE label.
        val missingTypes = mutableListOf<String>()
        if (!hasFeePage) missingTypes.add(MissingPageType.FEE.label)
        return missingTypes.joinToString(",")
    }

    /**
     * 上客地址纠错："上车区"→"上客区"
     */
    @JvmStatic
    fun correctAddress(address: String?): String? {
        // Null, blank and the "—" placeholder pass through untouched.
        if (address.isNullOrBlank() || address == "—") return address
        var result = address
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
        val map = LinkedHashMap<String, Order>()
        var duplicateCount = 0

        for (order in orders) {
            // 构建key：订单时间+起点+终点+金额（时间缺失为NO_TIME，金额缺失为NO_AMOUNT）
            val start = if (!order.startPoint.isNullOrBlank() && order.startPoint != "—") normalizeParkingSpot(order.startPoint).take(6) else ""
            val end = if (!order.endPoint.isNullOrBlank() && order.endPoint != "—") normalizeParkingSpot(order.endPoint).take(6) else ""
            // Zero is handled here so the key gets NO_TIME rather than formatTime's own
            // placeholder.
            val timeStr = if (order.orderTime != 0L) formatTime(order.orderTime) else "NO_TIME"
            val amountStr = if (order.driverTotalIncome != "—" && !order.driverTotalIncome.isNullOrBlank()) normalizeAmount(order.driverTotalIncome) else "NO_AMOUNT"
            // The key holds only the time of day, not the date, plus the first six characters of
            // each normalized address and the normalized income, as in
            // 08:15:30_<start6>_<end6>_<amount>. A missing address adds an empty segment.
            val key = "${timeStr}_${start}_${end}_${amountStr}"

            val existing = map[key]
            if (existing == null) {
                map[key] = order
            } else {
                // 已存在相同订单，保留起终点信息更完整的版本
                val newLength = (order.startPoint ?: "").length + (order.endPoint ?: "").length
                val oldLength = (existing.startPoint ?: "").length + (existing.endPoint ?: "").length
                // A tie keeps the earlier order. Lengths use the raw addresses, not the normalized
                // ones. LinkedHashMap keeps a key's first-seen position when its value is
                // replaced, so output order follows first appearance.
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
        if (timestamp == 0L) return "无时间"
        return try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Output follows the device's default time zone.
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
        val detailHasAddress = (detail.startPoint != "—" && !detail.startPoint.isNullOrBlank()) && 
                               (detail.endPoint != "—" && !detail.endPoint.isNullOrBlank())
        val feeHasAddress = (fee.startPoint != "—" && !fee.startPoint.isNullOrBlank()) && 
                            (fee.endPoint != "—" && !fee.endPoint.isNullOrBlank())

        // If either order lacks an address, the pair is never reported as a mismatch.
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

        // The guard above leaves both pairs filled, so count is 2 here and this is the plain mean.
        // For example, similarities 0.2 and 0.35 average 0.275, which is below 0.3, so the pair
        // counts as a mismatch.
        val avgSimilarity = if (count > 0) similarity / count else 0.0
        val isInvalid = avgSimilarity < 0.3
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
        val missingFields = ArrayList<String>()
        val isCancelled = eo.orderStatus == OrderStatus.CANCELLED
        if (eo.orderStatus == OrderStatus.UNKNOWN_STATUS) {
            val hasAmount = (eo.driverIncome ?: 0.0) > 0.0
            val hasAddress = !eo.startPoint.isNullOrBlank() && eo.startPoint != "未知" &&
                             !eo.endPoint.isNullOrBlank() && eo.endPoint != "未知"
            // An unknown-status anchor that passes this check still goes through the general
            // checks below.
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
        // A missing orderType is only logged and never causes a rejection.
        if (eo.orderType.isNullOrBlank()) {
            Log.d(TAG, "【锚点校验警告】订单[${eo.id}]缺少orderType，但保留锚点")
        }
        return true
    }

}
