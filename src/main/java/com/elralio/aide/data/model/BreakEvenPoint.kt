package com.elralio.aide.data.model

/**
 * All figures default to null, so a partially computed result is still valid.
 */
data class BreakEvenPoint(
    val perKmProfit: Double? = null,
    val netPerKmProfit: Double? = null,
    val breakEvenKm: Double? = null,
    val breakEvenOrderCount: Double? = null,  // 盈亏平衡预计订单量
    val aiHintText: String = ""
) {
    companion object {
        /**
         * Gross margin is income minus energy; net also takes off the range's fixed cost. Per-km
         * figures need a positive mileage, and the break-even figures a positive gross margin. For
         * example, income 300, energy 60, fixed 120 over 120 km and 10 orders give 2.00/km gross,
         * 1.00/km net, 60 km and 5 orders to break even.
         */
        fun calc(
            income: Double,
            energyCost: Double,
            fixedCost: Double,
            mileage: Double,
            validOrderCount: Int,
            dateStr: String
        ): BreakEvenPoint {
            val gross = income - energyCost
            val net = gross - fixedCost
            val perKm = if (mileage > 0) gross / mileage else null
            val netPerKm = if (mileage > 0) net / mileage else null
            val breakEvenKm = if (perKm != null && perKm > 0) fixedCost / perKm else null
            val perOrder = if (validOrderCount > 0) gross / validOrderCount else null
            val breakEvenOrders = if (perOrder != null && perOrder > 0) fixedCost / perOrder else null
            val hint = when {
                breakEvenOrders == null -> ""
                validOrderCount >= breakEvenOrders ->
                    "$dateStr 跑了 $validOrderCount 单，已过回本线（%.2f 单）".format(breakEvenOrders)
                else ->
                    "$dateStr 按每单毛利算，还差 %.2f 单回本（共需 %.2f 单）".format(breakEvenOrders - validOrderCount, breakEvenOrders)
            }
            return BreakEvenPoint(perKm, netPerKm, breakEvenKm, breakEvenOrders, hint)
        }
    }
}
