package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.Platform

// OrderAggregator helpers that pick, normalize, merge and recalculate the fields of aggregated orders.
object OrderAggregator {

    private const val TAG = "OrderAggregator"

    /**
     * 合并前预处理：停车点字符串标准化
     *
     * 统一冒号，去除括号、横线和空白，归一化易误识字与繁体字，
     * 全角数字/字母转半角，确保同一地点产出一致指纹。
     */
    internal fun normalizeParkingSpot(raw: String): String {
        // Dashes are stripped before 窠 is turned into "-", so only dashes produced by that mapping
        // survive.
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
        // toPlainString keeps 60.00 as "60". stripTrailingZeros alone would give "6E+1". HALF_UP
        // rounds 2.675 to "2.68".
        return java.math.BigDecimal.valueOf(value)
            .setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /**
     * 归一化 String 类型的金额字段。
     * 可解析为数字时保留两位小数并去掉末尾的0，否则原样返回。
     */
    private fun normalizeAmount(raw: String): String {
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
        return values.firstOrNull { it.isNotBlank() && it != "—" } ?: "—"
    }

    /** 取优先值（针对数字类型，非正数和NaN都视为无效） */
    internal fun firstPositiveValue(values: List<Double>): Double {
        // An empty list or one with no positive value yields 0.0.
        return values.firstOrNull { it > 0.0 && !it.isNaN() } ?: 0.0
    }

    /** 取优先值（针对整数类型，0视为无效） */
    internal fun firstNonZeroInt(values: List<Int>): Int {
        return values.firstOrNull { it != 0 } ?: 0
    }

    /** 取优先值（针对 Platform 枚举） */
    internal fun firstKnownPlatform(values: List<Platform>): Platform {
        // Platform.OTHER counts as unknown, so any recognised platform earlier or later in the
        // list wins.
        return values.firstOrNull { it != Platform.OTHER } ?: Platform.OTHER
    }

    /** 取优先值（针对字符串） */
    internal fun firstNonBlankString(values: List<String>): String {
        return values.firstOrNull { it.isNotBlank() && it != "—" } ?: "—"
    }

    // ── 标签格式化 ──────────────────────────────────────

    /**
     * 合并标签：按逗号/·/，拆分碎片标签，归一化后去重，再用"，"拼接。
     */
    private fun mergeTags(tagStrings: List<String>): String {
        val nonDash = tagStrings.filter { it.isNotBlank() && it != "—" }
        // 提取所有子标签 → 归一化 → 去重
        val allTags = nonDash
            .flatMap { it.split(",", "·", "，") }
            .map {
                // Dotted and full-width level tags are rewritten to one spelling, so "LV.3" and
                // "LV3" collapse in distinct().
                it.trim()
                    .replace("LV.3", "LV3")
                    .replace("LV.2", "LV2")
                    .replace("LV.1", "LV1")
                    .replace("ＬＶ", "LV")
                    .replace("ｌｖ", "LV")
            }
            .filter { it.isNotBlank() }
            .distinct()
        
        // When every input is blank or "—", the result is "—" rather than an empty string.
        if (allTags.isEmpty()) return "—"
        val merged = allTags.joinToString("，")
        android.util.Log.d(TAG, "【标签合并】合并前碎片标签: $tagStrings → 合并后: $merged")
        // 252 characters plus "..." keeps the result at exactly 255 characters.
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
        selector: (Order) -> String
    ): String {
        // 优先取长途碎片
        val longDistanceFragment = (all + listOf(merged)).find {
            // merged is appended last, so a qualifying fragment always wins over the merged
            // order's own value.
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
        val passengerTotalAmount = merged.passengerTotalAmount
        // Recalculation is skipped only when the total parses to a positive number. Blank, "—",
        // "0" or unparsable totals fall through.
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
        if (ptValD == null || iValD == null) return

        // 浮动容差值
        val tolerance = 0.01
        if (ptValD <= 0.0 || iValD <= 0.0) return

        // passengerPay 与 driverIncome 不一致时不重算
        if (kotlin.math.abs(ptValD - iValD) > tolerance) return

        // 验证抽成率可识别
        val rateRaw = merged.commissionRate
        if (rateRaw == "本单不抽成" || rateRaw == "—" || rateRaw.isBlank()) return
        val rateVal = rateRaw.toDoubleOrNull() ?: return
        // Rates of 0 or below and 100 or above are excluded. At 100 the divisor 1 - rate/100 would
        // be zero.
        if (rateVal <= 0.0 || rateVal >= 100.0) return // 钳位

        // 反推：passengerPay = driverIncome / (1 - rate/100)
        val candidatePayValD = iValD / (1.0 - rateVal / 100.0)
        // Worked example: income 80 at rate 15 gives 80 / 0.85 = 94.1176, stored as "94.12". Only
        // this two-decimal string is written back.
        val rawStr = String.format("%.2f", candidatePayValD)
        
        // 试算反推：由反推结果重新计算抽成率，与原抽成率比对
        val verifyRate = (candidatePayValD - iValD) / candidatePayValD * 100.0
        val rateMatch = kotlin.math.abs(verifyRate - rateVal) < 0.1

        // 二次验证：用反推结果做账目关系校验
        var relationOk = false
        // Any exception while building or reconciling the snapshot leaves relationOk false, so the
        // candidate is rejected and passengerFareAmount stays unchanged.
        try {
            val snapshotBefore = LedgerSnapshot(
                fields = mapOf(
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
                metadata = mapOf("commissionRate" to merged.commissionRate),
                meta = SnapshotMeta(
                    orderType = merged.orderType,
                    viewMode = com.elralio.aide.service.ocr.OcrPageMode.B_MERGED,
                    fragments = emptyList<Any>()
                )
            )
            val checkB = LedgerReconciler.reconcile(snapshotBefore)
            relationOk = checkB.isConsistent()
        } catch (e: Exception) {}
        if (rateMatch && relationOk) {
            Log.d(TAG, "【乘客支付重算】订单${merged.buildAggregationKey()}: passengerPay=${merged.passengerFareAmount}==driverIncome=${merged.driverTotalIncome}, commissionRate=${rateVal}% → 重算passengerPay=$rawStr (二次验证通过: rateMatch=$rateMatch, relationOk=$relationOk)")
            merged.passengerFareAmount = rawStr
        } else {
            val verifyRateFormatted = String.format("%.2f", verifyRate)
            Log.w(TAG, "【乘客支付重算-二次验证失败】订单${merged.buildAggregationKey()}: candidate=$rawStr, rateMatch=$rateMatch(verifyRate=$verifyRateFormatted vs rateVal=$rateVal), relationOk=$relationOk → 不采用反推值")
        }
    }

    // 全局锚点池
    private var globalAnchorPool: MutableList<ExtractedOrder> = mutableListOf()

    @Synchronized
    fun setGlobalAnchorPool(anchors: ArrayList<ExtractedOrder>) {
        // The caller's list is stored as is, not copied, so later changes to it are visible here.
        globalAnchorPool = anchors
    }

}
