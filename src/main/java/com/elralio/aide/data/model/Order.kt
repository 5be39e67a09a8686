/*
 * Order holds one ride order built up from parsed screenshots. Most text and money fields use "—"
 * to mean "not filled", and the methods below test for that exact string. The companion turns
 * clock text plus an optional yyyy-MM-dd date into epoch millis. getDisplayId and
 * buildAggregationKey both format orderTime with SimpleDateFormat in the default locale and time
 * zone. isComplete depends on checkMissingFields, whose rules change with orderStatus.
 */
package com.elralio.aide.data.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Only the constructor properties take part in the data class's equals, hashCode, copy and
 * toString. Numeric fields default to 0, -1 or 1.0, and those defaults are never checked against
 * "—".
 */
data class Order(
    val orderId: String = UUID.randomUUID().toString(),
    var orderIndex: Int = 0,
    var orderDate: String = "—",
    var orderTime: Long = 0,
    var platform: Platform = Platform.DIDI,
    var orderType: String = "—",
    var startPoint: String = "—",
    var endPoint: String = "—",
    var distance: Double = 0.0,
    var calculatedDistance: Double = 0.0,  // 重算后公里
    var duration: Int = 0,
    var orderStatus: OrderStatus = OrderStatus.PAID,
    var passengerFareAmount: String = "—",
    var driverTotalIncome: String = "—",
    var driverLaborIncome: String = "—",
    var commissionRate: String = "—",
    var isMileageRecalculated: Boolean = false,
    var orderTag: String = "—",
    var startingFare: String = "—",
    var mileageFee: String = "—",
    var reward: String = "—",
    // @SerializedName 固定 Gson 序列化/反序列化的字段名为 driverSubsidyIncome
    @SerializedName("driverSubsidyIncome")
    var subsidyIncome: String = "—",
    var remark: String = "—",
    var amount: String = "—",
    var driverBasicIncome: String = "—",
    var driverRewardIncome: String = "—",
    var commission: Double = 0.0,
    var actualAmount: Double = 0.0,
    var hourlyRate: Double = 0.0,
    var perKmRate: Double = 0.0,
    var rewardRatio: Double = 0.0,  // 奖励系数
    var basicRatio: Double = 0.0,  // 基础系数
    var city: String = "成都",
    val createTime: Long = System.currentTimeMillis(),
    @SerializedName("synced")
    var isSynced: Boolean = false,
    var lastModifiedTime: Long = System.currentTimeMillis(),
    var isArchived: Boolean = false,
    var isListPage: Boolean = false,
    var isAmountError: Boolean = false,
    var sourceTrust: Int = 0,
    var startPointTop: Int = -1,  // Y 轴辅助
    var endPointTop: Int = -1,    // Y 轴辅助
    var isLocalFallback: Boolean = false,  // 本地兜底解析标记
    var batchId: String = "",           // 批量截图批次ID（同次截屏的订单共享相同batchId）
    var confidence: Double = 1.0,       // AI解析置信度 0.0-1.0
    var screenType: ScreenType = ScreenType.SETTLEMENT,
    // --- 批量截屏增强 ---
    var sessionId: String = "",        // 会话ID
    var realOrderMonth: String = "—",  // 真实订单月份
    var hasDetailPage: Boolean = false, // 闭环完整性：详情页是否存在
    var hasFeePage: Boolean = false,    // 闭环完整性：费用页/结算页是否存在
    var missingPageTypes: String = "", // 闭环缺失页描述
    var crossDateFlag: Boolean = false, // 跨日订单标记
    // --- 风控标记 ---
    var rejectionReason: String = "", // 风控驳回原因（空=未驳回）
    var warningTags: String = "",     // 预警标签，逗号分隔
    // --- 卡片决策标记 ---
    var matchStatus: OrderMatchStatus = OrderMatchStatus.UNMATCHED,  // 匹配状态
    var isEstimated: Boolean = false,           // 预测金额标记
    var amountConfirmed: Boolean = true,        // 金额确认标记，默认true（已确认）
    // --- 计费明细字段 ---
    var startDuration: Int = 0,          // 起步时长（0=未填）
    var startMileage: Double = 0.0,      // 起步公里
    var mileageComponent1: String = "—", // 里程费组成1
    var mileageComponent2: String = "—", // 里程费组成2
    var mileageComponent3: String = "—", // 里程费组成3
    var durationComponent1: String = "—", // 时长费组成1
    var durationComponent2: String = "—", // 时长费组成2
    var durationComponent3: String = "—", // 时长费组成3
    var longDistanceFee: String = "—",   // 远途费合计
    var longDistanceComponent1: String = "—", // 远途费组成1
    var longDistanceComponent2: String = "—", // 远途费组成2
    var longDistanceKm: Double = 0.0,        // 远途公里
    var startingFareCondition: String = "—",  // 起步价条件
    var rewardType: String = "—",               // 奖励类型
    var otherUncutFee: String = "—",                   // 其他不抽成费用
    var durationFee: String = "—",                 // 时长费
    var passengerTotalAmount: String = "—",             // 乘客支付总金额
    // --- 截图字段补强 ---
    var overtimeWaitingFee: String = "—",        // 超时等待费
    var basicInformationServiceFee: String = "—", // 基础信息服务费
    var systemPriceAdjustment: String = "—",      // 系统改价
    var calculatedRatio: String = "—",            // 系数
    var orderBusinessType: String = "—",          // 订单主营类型
    var reservationBookTime: String = "—",        // 预约出行时间
    var sourceImageIndexes: String = ""           // 来源截图索引，逗号分隔
) {
    // Full-width colons are normalised first, so "08：30" becomes "08:30" and parses to hour 8,
    // minute 30, second 0.
    companion object {
        /** 统一时间解析：支持全角冒号（：）和半角冒号（:），不依赖 SimpleDateFormat */
        fun parseTimeToEpochMillis(text: String?, dateStr: String? = null): Long {
            // A null or blank input returns 0L, which buildAggregationKey treats as having no
            // time.
            if (text.isNullOrBlank()) return 0L
            // 全角冒号（：）→ 半角冒号（:）
            val normalized = text.replace("：", ":").trim()
            val parts = normalized.split(":")
            // If the hour or minute is missing or not an integer, the result is 0L. A missing or
            // non-numeric third part gives second 0 instead.
            val hour = parts.getOrNull(0)?.toIntOrNull() ?: return 0L
            val minute = parts.getOrNull(1)?.toIntOrNull() ?: return 0L
            val second = parts.getOrNull(2)?.toIntOrNull() ?: 0
            // The Calendar starts at the current moment in the default time zone. It is lenient,
            // so out-of-range values roll over; an hour of 25 becomes 1 o'clock on the next day.
            val cal = Calendar.getInstance()

            // dateStr 为 null 或空时，使用当天日期加解析出的时分秒
            if (dateStr.isNullOrBlank()) {
                // Without a date, today's date is kept and only the time fields are replaced.
                // Milliseconds are zeroed so repeated parses give the same value.
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)
                cal.set(Calendar.SECOND, second)
                cal.set(Calendar.MILLISECOND, 0)
                return cal.timeInMillis
            }

            try {
                // 解析日期字符串（格式：yyyy-MM-dd）
                val datePart = dateStr.trim()
                // clear() resets every field first, so the result has zero milliseconds and no
                // trace of the current time.
                cal.clear()
                val dateParts = datePart.split("-")
                if (dateParts.size == 3) {
                    // Calendar months are zero-based, hence the minus one: a middle part of "03"
                    // sets month index 2. A non-numeric part makes toInt throw, and the catch
                    // below swallows it.
                    cal.set(dateParts[0].toInt(), dateParts[1].toInt() - 1, dateParts[2].toInt(), hour, minute, second)
                    return cal.timeInMillis
                }
            } catch (e: Exception) {}
            // This is reached when the date does not split into exactly three dash-separated
            // parts, or when parsing throws.
            return 0L
        }
    }

    /** UI 层用于显示详情回退状态 */
    var detailPageFailedUri: String? = null
    /** 本地 OCR 关键字段缺失，需要 VL 回退 */
    var needVlFallback: Boolean = false
    /** 源图片路径 */
    var sourceImagePath: String? = null
    /** VL 已应用标记 */
    var vlFallbackApplied: Boolean = false
    /** 合并的原始截图路径 */
    var mergedImagePaths: MutableList<String> = ArrayList()
    /** 原始图片索引（-1=未设置） */
    var imageIndex: Int = -1
    /** 费用明细页的时间窗口起点（不参与序列化） */
    @Transient var feeWindowStarts: List<Int> = emptyList()

    /**
     * 生成订单展示ID
     * 格式：Chengdu_{平台}_{司机ID}_{HHmmss}_{orderId后4位}
     * 出错时回退为：订单_{orderId前8位}
     */
    fun getDisplayId(driverId: String = "888888"): String {
        // With orderTime 0, the time part is the epoch instant in the local zone, not "000000".
        // uid is the last four characters of orderId.
        return try {
            val formatter = SimpleDateFormat("HHmmss", Locale.getDefault())
            val posKey = formatter.format(Date(orderTime))
            val uid = orderId.takeLast(4)
            val platformName = platform.displayName
            "Chengdu_${platformName}_${driverId}_${posKey}_${uid}"
        } catch (e: Exception) {
            "订单_" + orderId.take(8)
        }
    }

    /**
     * 构建去重聚合键：时间+金额组合，用于判定同一订单的跨张截图关联
     * 同一订单在列表/结算/费用明细页中时间和金额必然一致。
     */
    fun buildAggregationKey(): String {
        // For example, a time of 14:05:09 with driverTotalIncome "36.5" gives "14:05:09_36.50".
        // Orders that have neither a time nor an amount all share "NO_TIME_NO_AMOUNT".
        val timeKey = if (orderTime != 0L) {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(orderTime))
        } else "NO_TIME"
        // Income is rounded to two decimals, so "36.5" and "36.50" produce the same key.
        val amountKey = if (driverTotalIncome != "—" && driverTotalIncome.toDoubleOrNull() != null)
            "%.2f".format(driverTotalIncome.toDouble())
        else "NO_AMOUNT"
        return "${timeKey}_${amountKey}"
    }

    /**
     * 校验关键字段是否缺失
     * @return 缺失字段名列表，空列表=完整
     */
    fun checkMissingFields(): List<String> {
        // Names are added in a fixed order: income, start point, end point, then passenger fare.
        val missing = mutableListOf<String>()
        // 司机到手收入是最关键的利润数据，缺失时标记
        if ((driverTotalIncome == "—" || (driverTotalIncome.toDoubleOrNull() ?: 0.0) <= 0.0)
            && orderStatus != OrderStatus.CANCELLED && orderStatus != OrderStatus.UNKNOWN_STATUS) {
            missing.add("司机到手收入")
        }
        // The same two statuses skip the location and fare checks, so a cancelled order always
        // returns an empty list.
        if (orderStatus != OrderStatus.CANCELLED && orderStatus != OrderStatus.UNKNOWN_STATUS) {
            if (startPoint == "—") missing.add("起点")
            if (endPoint == "—") missing.add("终点")
            if (passengerFareAmount == "—" || (passengerFareAmount.toDoubleOrNull() ?: 0.0) <= 0.0) {
                missing.add("乘客支付金额")
            }
        }
        return missing
    }

    /** 格式化金额字段：负数替换为"—"，其余原样返回 */
    fun formatAmount(value: String): String {
        // "-3.2" becomes "—", while non-numeric text such as "abc" and values like "12" are
        // returned unchanged.
        if (value == "—") return value
        val num = value.toDoubleOrNull()
        if (num != null && num < 0) return "—"
        return value
    }

    /** 有效订单：状态为 PAID、PENDING 或 UNKNOWN_STATUS */
    val isEffectiveOrder: Boolean
        get() = orderStatus == OrderStatus.PAID
                || orderStatus == OrderStatus.PENDING
                || orderStatus == OrderStatus.UNKNOWN_STATUS

    /** 判断订单是否为完整订单（无缺失的关键字段） */
    fun isComplete(): Boolean = checkMissingFields().isEmpty()

}
