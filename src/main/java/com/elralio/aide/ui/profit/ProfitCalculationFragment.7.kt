package com.elralio.aide.ui.profit

import android.util.Log
import android.widget.Toast
import app.binding.ProfitViewBinding
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.PlatformBreakdown
import com.elralio.aide.data.model.ProfitResult
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    private var _binding: ProfitViewBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null.
     */
    private val binding get() = _binding!!


    companion object {
        /** 订单类型选项列表 */
        private val ORDER_TYPES = listOf("全部", "快车", "优享", "舒适", "商务", "豪华")
    }

    /** 最后一次计算的 ProfitResult */
    private var lastProfitResult: ProfitResult? = null

    /** 订单明细适配器 */
    private var orderAdapter: OrderDetailAdapter? = null

    /** 当前显示的订单列表 (可能是过滤后的子集) */
    private var currentOrders: List<Order> = emptyList()



    override fun setupCalcUI() {
        setupUI()
        setupOrderTypeDropdown()
        observeViewModel()
        observeOrdersForCalculation()
        observeDatePickerVm()
        setupReverseDriverCountUI()
    }

    override fun setupCalcListeners() {
        setupListeners()
    }

    override fun initCalcData() {
        // 加载一次所选日期的订单统计
        datePickerVm.loadOrderStatistics(datePickerVm.selectedDateStr.value)
    }

    /** 订单原始列表（未过滤的全量数据） */
    private var originalOrderList: List<Order> = emptyList()

    // ==================== 订单类型筛选 ====================

    /** 当前选中的订单类型（"全部" / 快车 / 优享/舒适/商务/豪华） */
    private var selectedType: String = ORDER_TYPES[0]

    /**
     * 按订单类型过滤订单列表并刷新所有统计面板。
     *
     * @param index 订单类型在 ORDER_TYPES 中的索引
     * @param showFeedback 是否显示Toast反馈
     */
    fun filterByOrderType(index: Int, showFeedback: Boolean) {
        // With no orders loaded, selectedType and all panels keep their previous state. An index
        // outside ORDER_TYPES throws at the next line.
        if (originalOrderList.isEmpty()) return
        selectedType = ORDER_TYPES[index]

        val filteredOrders = if (selectedType == "全部") {
            originalOrderList
        } else {
            originalOrderList.filter { it.orderType == selectedType }
        }

        // 过滤前后数量Toast反馈
        if (showFeedback) {
            Toast.makeText(
                requireContext(),
                "过滤前${originalOrderList.size}单→过滤后${filteredOrders.size}单",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Keeps the filtered subset, while originalOrderList stays the unfiltered source for the
        // next filter.
        currentOrders = filteredOrders

        // 更新订单详情表格（应用过滤后的数据）
        orderAdapter?.updateOrders(filteredOrders)

        // 基于过滤后的订单重算所有统计项
        val pr = lastProfitResult ?: return
        binding.apply {
            // 从过滤后的订单计算总流水
            val totalFlow = filteredOrders.sumOf { it.actualAmount.takeIf { amt -> amt > 0 } ?: it.driverTotalIncome.toDoubleOrNull() ?: 0.0 }
            tvTotalFlowValue.text = "¥%.2f".format(totalFlow)
            tvIncomeSummary.text = "¥%.2f".format(totalFlow)

            // 基于过滤后的数据重算所有收益统计
            // 筛选有效订单(PAID且有实收金额) 和 取消订单
            val validFiltered = filteredOrders.filter {
                it.orderStatus == OrderStatus.PAID && it.actualAmount > 0.0
            }
            val cancelledFiltered = filteredOrders.filter {
                it.orderStatus == OrderStatus.CANCELLED
            }
            // 更新有效订单数和取消订单数
            tvValidOrderCount.text = "${validFiltered.size}"
            tvCancelledCount.text = "${cancelledFiltered.size}"
            // 重算平均单金额 (总流水/有效订单数)
            tvAvgFlow.text = if (validFiltered.isNotEmpty()) {
                "¥%.2f".format(totalFlow / validFiltered.size)
            } else "—"
            // 重算最高/最低金额
            val filteredAmounts = validFiltered.map { it.actualAmount }
            // Max and min come only from valid orders, while the average divides the all-order
            // total by the valid count.
            tvMaxAmountOrder.text = if (filteredAmounts.isNotEmpty()) {
                "¥%.2f".format(filteredAmounts.maxOrNull())
            } else "—"
            tvMinAmountOrder.text = if (filteredAmounts.isNotEmpty()) {
                "¥%.2f".format(filteredAmounts.minOrNull())
            } else "—"

            // 按平台汇总过滤后的数据
            val filteredPlatformBreakdown = filteredOrders
                .groupBy { it.platform.name }
                .map { (platformName, orders) ->
                    val displayName = try {
                        // valueOf throws for a name with no matching constant, and the raw name is
                        // then shown instead.
                        com.elralio.aide.data.model.Platform.valueOf(platformName).displayName
                    } catch (_: Exception) {
                        platformName
                    }
                    PlatformBreakdown(
                        platform = displayName,
                        totalOrders = orders.size,
                        completedOrders = orders.filter { it.isEffectiveOrder }.size,
                        cancelledOrders = orders.filter { it.orderStatus == OrderStatus.CANCELLED }.size,
                        totalAmount = orders.sumOf { it.actualAmount.takeIf { a -> a > 0 } ?: it.driverTotalIncome.toDoubleOrNull() ?: 0.0 },
                        totalDistance = orders.filter { it.isEffectiveOrder }.sumOf { it.distance }
                    )
                }
                .sortedByDescending { it.completedOrders }

            renderPlatformDrawers(filteredPlatformBreakdown)
            renderFlowDistribution(filteredPlatformBreakdown)
            renderPlatformTable(filteredPlatformBreakdown)

            // ===== 以下基于过滤后数据重算所有时间特征分析项 =====
            val incomeMetrics = pr.incomeMetrics
            // 筛选有效完成订单：已支付(PAID)且有实收金额 且 有下单时间
            val completedOrders = validFiltered.filter { it.orderTime != 0L }
            if (completedOrders.isNotEmpty()) {
                // 基于 orderTime 构建时间相关工具
                val cal = java.util.Calendar.getInstance()
                // 按小时分组
                val hourGroups = completedOrders.groupBy { order ->
                    cal.timeInMillis = order.orderTime
                    // The hour is taken in the device's default time zone. One Calendar is reused
                    // for every order, so it must not be shared across threads.
                    cal.get(java.util.Calendar.HOUR_OF_DAY)
                }

                // 1. 重算动态最佳效率时段（单量最多的时段）
                val bestEfficiencyHourPair = hourGroups.maxByOrNull { (_, orders) -> orders.size }
                // When hours tie, maxByOrNull keeps the first group, which is the hour of the
                // earliest order in the list.
                if (bestEfficiencyHourPair != null) {
                    val hour = bestEfficiencyHourPair.key
                    // Wraps hour 23 to show "23:00-00:00".
                    tvBestEfficiencyHour.text = "%02d:00-%02d:00".format(hour, (hour + 1) % 24) +
                        "（完成 ${bestEfficiencyHourPair.value.size} 单）"
                } else tvBestEfficiencyHour.text = "—"

                // 2. 重算动态最佳收益时段（收益流水额最高的时段）
                val bestRevenueHourPair = hourGroups.maxByOrNull { (_, orders) ->
                    orders.sumOf { order ->
                        order.actualAmount.takeIf { it > 0 } ?: order.driverTotalIncome.toDoubleOrNull() ?: 0.0
                    }
                }
                if (bestRevenueHourPair != null) {
                    val hour = bestRevenueHourPair.key
                    val totalRev = bestRevenueHourPair.value.sumOf { order ->
                        order.actualAmount.takeIf { it > 0 } ?: order.driverTotalIncome.toDoubleOrNull() ?: 0.0
                    }
                    tvBestRevenueHour.text = "%02d:00-%02d:00".format(hour, (hour + 1) % 24) +
                        "（收益流水额 %.2f 元）".format(totalRev)
                } else tvBestRevenueHour.text = "—"

                // 3. 重算动态客单价分布（6个区间）
                val priceRangesFiltered = listOf(
                    Pair("0-10", 0.0..10.0), Pair("10-20", 10.0..20.0),
                    Pair("20-30", 20.0..30.0), Pair("30-40", 30.0..40.0),
                    Pair("40-50", 40.0..50.0), Pair("50+", 50.0..Double.MAX_VALUE)
                )
                // Ranges are closed at both ends, so an amount of exactly 10.0 is counted in both
                // "0-10" and "10-20", and the percentages can add up to more than 100. Counts use
                // all valid orders, including those without orderTime.
                val priceRangeParts = priceRangesFiltered.mapNotNull { (rangeName, range) ->
                    val count = validFiltered.count { it.actualAmount in range }
                    if (count > 0) {
                        // For example, 3 of 8 orders gives 37.5, which "%.0f" rounds half-up to
                        // "38%".
                        val rangePercent = count.toDouble() / validFiltered.size * 100
                        "$rangeName: ${count}单(${"%.0f%%".format(rangePercent)})"
                    } else null
                }
                val priceRangeText = priceRangeParts.joinToString("；")
                tvPriceRangeDistribution.text = "客单价分布: " + (priceRangeText.takeIf { it.isNotEmpty() } ?: "—")

                // 4. 重算时段密度（标出单量最高的时段）
                val maxHourCount = hourGroups.values.maxOfOrNull { it.size } ?: 0
                // After the descending sort, find returns the first busiest hour only, so tied
                // hours are not listed.
                val maxHourText = hourGroups.entries
                    .sortedByDescending { it.value.size }
                    .map { (hour, orders) ->
                        val text = "%02d:00-%02d:00".format(hour, (hour + 1) % 24)
                        if (orders.size == maxHourCount && maxHourCount > 0) "时段${text}订单密度最高" else text
                    }
                    .find { it.contains("密度最高") }
                tvHourDensity.text = "时段密度: " + (maxHourText ?: "—")
            } else {
                // 无有效订单时清空所有时间特征分析项
                tvBestEfficiencyHour.text = "—"
                tvBestRevenueHour.text = "—"
                tvPriceRangeDistribution.text = "客单价分布: —"
                tvHourDensity.text = "时段密度: —"
            }

            // 仅全部类型时验证与 ProfitResult 的一致性
            if (selectedType == "全部" && originalOrderList.isNotEmpty()) {
                // The results are only logged. A null max or min order is compared as "¥0.00", so
                // it fails when the view shows "—".
                val checks = listOf(
                    Pair("总流水", Math.abs(pr.todayTotalFlow - totalFlow) < 0.01),
                    Pair("有效订单数", incomeMetrics.validOrderCount == validFiltered.size),
                    Pair("取消单数", incomeMetrics.cancelledOrderCount == cancelledFiltered.size),
                    Pair("最高金额", tvMaxAmountOrder.text.toString() == "¥%.2f".format(incomeMetrics.maxAmountOrder?.amount ?: 0.0)),
                    Pair("最低金额", tvMinAmountOrder.text.toString() == "¥%.2f".format(incomeMetrics.minAmountOrder?.amount ?: 0.0)),
                    Pair("最高效率时段", tvBestEfficiencyHour.text.toString().isNotEmpty()),
                    Pair("最高收益时段", tvBestRevenueHour.text.toString().isNotEmpty()),
                    Pair("客单价分布", tvPriceRangeDistribution.text.toString().isNotEmpty()),
                    Pair("时段密度", tvHourDensity.text.toString().isNotEmpty())
                )
                val failures = checks.filter { !it.second }.map { it.first }
                if (failures.isEmpty()) {
                    Log.d("ProfitCalcFrag", "一致性验证: 全部${checks.size}项match=true")
                } else {
                    Log.w("ProfitCalcFrag", "一致性验证: 失败项=$failures")
                }
            }
        }
    }

}
