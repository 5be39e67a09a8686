/*
 * Holds one order's income breakdown as an immutable value: parsed amounts, commission details,
 * first-level bill lines and route data. tollSplit reads only status, incomeLines and takeHome,
 * and splits the non-commissioned fee line out of the take-home amount.
 */
package com.elralio.aide.data.remote.response

import java.math.BigDecimal

/** 单笔订单的收入拆解。 */
data class OrderBreakdown(
    val orderId: String = "",
    val platform: String? = null,   // 平台名
    val orderType: String? = null,  // 订单类型
    val status: String = "PAID",    // 订单状态，CANCELLED 为已取消
    val statusText: String = "",    // 原文状态
    val orderTime: Long? = null,    // 用车时间 epochMillis
    val orderDate: String? = null,  // 用车日期
    val takeHome: BigDecimal = BigDecimal.ZERO,          // 司机实收（到手）
    val passengerPay: BigDecimal? = null,                 // 乘员支付金额
    val serviceFee: BigDecimal? = null,                   // 平台抽成金额
    val serviceFeeRate: BigDecimal? = null,               // 抽成率
    val feeKnown: Boolean = false,                        // 抽成金额是否可信
    val noCommission: Boolean = false,                    // 这单平台没有抽成
    val platformRateText: String? = null,                 // 平台给的抽成比例原文
    val rateCheck: String = "NONE",                       // 比例校验结果
    val missingReason: String? = null,                    // 缺了哪块
    val missingFeePage: Boolean = false,                  // 缺的只是二级"收费详情"页
    // 一级页账目行
    val incomeLines: List<AmountLine> = emptyList(),
    val payLines: List<AmountLine> = emptyList(),
    // 起终点
    val startPoint: String? = null,
    val endPoint: String? = null,
    val distance: Double? = null,
    val duration: Int? = null,
    val platformNote: String? = null, // 平台注释
) {
    /** 把最后一条「其他费用（不抽成）」行从实收里拆出来：income ＝ 实收 − 该行，toll ＝ 该行，paidOut ＝ 实收。
     *  取消单、没有该行、或该行金额不在 (0, 实收) 之间时为 null。 */
    fun tollSplit(): TollSplit? {
        if (status == "CANCELLED") return null
        // When several lines carry the label, only the last one is split out.
        val kept: AmountLine = incomeLines.lastOrNull { it.label == OTHER_FEE_LABEL } ?: return null
        // Both bounds are strict and are compared by value, so scale is ignored. For example,
        // take-home 100 with a line of 12 gives income 88, toll 12 and paidOut 100. A line of 0,
        // or one equal to 100, falls through to null.
        if (kept.amount.signum() > 0 && kept.amount < takeHome) {
            val income = takeHome.subtract(kept.amount)
            // The reference check `!==` drops only the chosen instance. An earlier line with the
            // same label and amount stays in the list.
            return TollSplit(income, kept.amount, takeHome, incomeLines.filter { it !== kept })
        }
        return null
    }

    data class TollSplit(
        val income: BigDecimal,         // 实收减去不抽成费用
        val toll: BigDecimal,           // 不抽成费用（其他费用行的金额）
        val paidOut: BigDecimal,        // 司机实收
        val incomeLines: List<AmountLine>,  // 账目行（已去掉"其他费用（不抽成）"）
    )

    /** 一级账单的一行（标签 + 金额；note = 行下的备注） */
    data class AmountLine(val label: String = "", val note: String? = null, val amount: BigDecimal = BigDecimal.ZERO)

    companion object {
        /**
         * This label must equal AmountLine.label exactly, including the full-width parentheses.
         */
        const val OTHER_FEE_LABEL = "其他费用（不抽成）"
    }
}
