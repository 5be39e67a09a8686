package com.elralio.aide.ui.profit

import android.view.View
import app.binding.ProfitViewBinding
import com.elralio.aide.R
import com.elralio.aide.data.model.CompareDataResponse
import com.elralio.aide.data.model.DataNature
import com.elralio.aide.data.model.ProfitResult
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    private var _binding: ProfitViewBinding? = null

    /**
     * When non-empty, expense summary, real profit, per-km profit and break-even show placeholders
     * instead of numbers, taking precedence over the profit's sign.
     */
    private var costGaps: List<String> = emptyList()

    /**
     * Fills the income, expense, mileage and profit sections from one result. The key arguments go
     * to the matching comparison rows: today for energy, month for fixed cost, history for empty
     * rate.
     */
    fun renderProfitResult(
        profitResult: ProfitResult,
        energyCompare: CompareDataResponse?,
        fixedCompare: CompareDataResponse?,
        emptyCompare: CompareDataResponse?,
        todayKey: String,
        monthKey: String,
        historyKey: String
    ) {
        // Throws if called while the view binding is null, so call this only between view creation
        // and destruction.
        val binding = _binding!!

        val nature = DataNature.REAL
        binding.tvIncomeDataNature.text = nature.label
        binding.tvIncomeDataNature.setTextColor(nature.color)
        binding.tvTotalFlowValue.text = String.format("¥%.2f", profitResult.todayTotalFlow)
        val metrics = profitResult.incomeMetrics
        binding.tvValidOrderCount.text = metrics.validOrderCount.toString()
        binding.tvCancelledCount.text = metrics.cancelledOrderCount.toString()
        binding.tvIncomeSummary.text = String.format("¥%.2f", profitResult.todayTotalFlow)
        val breakdown = profitResult.platformBreakdownList
        renderPlatformBreakdown(breakdown)
        renderPlatformChart(breakdown)
        renderPlatformSummary(breakdown)
        // The average is shown only when there is at least one valid order; otherwise a dash.
        binding.tvAvgFlow.text = if (metrics.validOrderCount > 0) {
            "¥%.2f".format(metrics.avgFlow)
        } else "—"
        binding.tvMaxAmountOrder.text = metrics.maxAmountOrder?.let { "¥%.2f".format(it.amount) }
            ?: "—"
        binding.tvMinAmountOrder.text = metrics.minAmountOrder?.let { "¥%.2f".format(it.amount) }
            ?: "—"
        binding.tvBestEfficiencyHour.text = if (metrics.maxEfficiencyHour.isNotEmpty()) {
            "${metrics.maxEfficiencyHour}（完成 ${metrics.maxEfficiencyHourCount} 单）"
        } else "—"
        binding.tvBestRevenueHour.text = if (metrics.maxRevenueHour.isNotEmpty()) {
            "${metrics.maxRevenueHour}（收益流水额 ${"%.2f".format(metrics.maxRevenueHourAmount)} 元）"
        } else "—"
        val priceDistText = when {
            metrics.priceDistribution.isNotEmpty() ->
                metrics.priceDistribution.joinToString("；", transform = PriceRangeLabelFormatter)
            else -> "—"
        }
        binding.tvPriceRangeDistribution.text = "客单价分布: $priceDistText"
        // The busiest hour is the first one with the highest order count.
        binding.tvHourDensity.text = if (metrics.hourDensity.isNotEmpty()) {
            val busiest = metrics.hourDensity.maxByOrNull { it.orderCount }
            // A non-empty list whose busiest hour has zero orders still shows a dash.
            if (busiest != null && busiest.orderCount > 0) "时段密度: ${busiest.densityLabel}" else "时段密度: —"
        } else "时段密度: —"

        // These section names all alias the same binding instance.
        val finance = _binding!!
        val costNature = DataNature.ESTIMATED
        finance.tvExpenseDataNature.text = costNature.label
        finance.tvExpenseDataNature.setTextColor(costNature.color)
        finance.tvEnergyCostValue.text = profitResult.energyMissing?.let { "未填（缺$it）" }
            ?: "¥%.2f".format(profitResult.energyCost)
        finance.tvEnergyCostSource.text = profitResult.energyCostSource
        // Only a strictly positive cost is shown; zero or negative gives a dash.
        finance.tvFixedCostByNaturalDay.text = if (profitResult.fixedCostByNaturalDay > 0) {
            String.format("¥%.2f/自然日", profitResult.fixedCostByNaturalDay)
        } else "—"
        // Fixed cost by operating day is shown only for own-vehicle acquisition types.
        finance.tvFixedCostByOperatingDay.text = when (profitResult.vehicleAcquireType) {
            in listOf("自有", "自有贷款", "自有全款") -> {
                if (profitResult.fixedCostByOperatingDay > 0) {
                    String.format("¥%.2f/运营日", profitResult.fixedCostByOperatingDay)
                } else "—"
            }
            else -> "—"
        }
        finance.tvVehicleAcquireTypeLabel.text = profitResult.vehicleAcquireTypeLabel
        // Ask to complete the profile when a company-provided vehicle has no natural-day fixed cost.
        if (profitResult.fixedCostByNaturalDay <= 0.0 &&
            profitResult.vehicleAcquireTypeLabel?.contains("公司提供") == true) {
            finance.tvFixedCostByNaturalDay.text =
                "—（请完善档案：基础任务量/合同模板）"
        }
        finance.tvExpenseSummary.text = if (costGaps.isNotEmpty()) {
            "未填"
        } else {
            // Energy cost is added only when positive; otherwise the summary is the range fixed
            // cost alone. For example, energy 12.50 and fixed 30.00 gives ¥42.50, while energy 0
            // gives ¥30.00.
            val vehicleCost = profitResult.energyCost.takeIf { it > 0 }?.plus(profitResult.rangeFixedCost) ?: profitResult.rangeFixedCost
            "¥%.2f".format(vehicleCost)
        }
        showCompareBelowValue(finance.tvEnergyCompareText, finance.tvEnergyPhrase, energyCompare, todayKey, "能耗")
        showCompareBelowValue(finance.tvFixedCostCompareText, finance.tvFixedCostPhrase, fixedCompare, monthKey, "固定分摊")

        val distance = _binding!!
        distance.tvMileageDataNature.text = costNature.label
        distance.tvMileageDataNature.setTextColor(costNature.color)
        if (profitResult.hasClockMileage) {
            distance.tvTotalMileageValue.text = String.format("%.1f km", profitResult.operatingMileage)
            distance.tvMileageSummary.text = String.format("%.1f km", profitResult.operatingMileage)
        } else {
            distance.tvTotalMileageValue.text = "未打卡，无法计算"
            distance.tvMileageSummary.text = "未打卡"
        }
        val breakdownList = profitResult.platformBreakdownList
        // The breakdown text is written only when visible; when hidden, the previous text is left
        // in place.
        distance.tvMileageBreakdown.visibility = if (breakdownList.isNotEmpty()) View.VISIBLE else View.GONE
        if (breakdownList.isNotEmpty()) {
            distance.tvMileageBreakdown.text = breakdownList.joinToString(
                separator = "\n",
                transform = PlatformBreakdownFormatter
            )
        }
        distance.tvOrderMileageValue.text = String.format("%.1f km", profitResult.orderMileage)
        distance.tvEmptyMileageValue.text = if (profitResult.hasClockMileage) {
            "%.1f km".format(profitResult.emptyMileage)
        } else "未打卡，无法计算"

        // With clock mileage, commute distance is not shown separately because it is already part
        // of the clocked total.
        distance.tvCommuteMileageValue.text = if (profitResult.hasClockMileage) "已含在打卡总里程内" else "未打卡，无法计算"
        // The rate is a fraction shown as a whole percent, e.g. 0.237 becomes "24%".
        distance.tvEmptyRateValue.text = profitResult.emptyRate?.let { "%.0f%%".format(it * 100) }
            ?: "—"
        distance.tvEmptyRateText.text = profitResult.emptyRateText
        // The empty-rate comparison is shown only when comparisons are not hidden and comparison
        // data exists.
        if (!isCompareHidden() && emptyCompare != null) {
            showCompareBelowValue(distance.tvEmptyRateCompareText, distance.tvEmptyRatePhrase, emptyCompare, historyKey, "空驶率")
        }

        val earning = _binding!!
        val calcNature = DataNature.AI_ESTIMATED
        earning.tvProfitDataNature.text = calcNature.label
        earning.tvProfitDataNature.setTextColor(calcNature.color)
        if (costGaps.isNotEmpty()) {
            earning.tvRealProfitValue.text = "暂无法计算"
            earning.tvRealProfitValue.setTextColor(colorRes(R.color.b_amber))
            earning.tvProfitSummary.text = "暂无法计算"
            earning.tvProfitSummary.setTextColor(colorRes(R.color.b_amber))
        } else if (profitResult.realProfit < 0) {
            // Negative profit is negated so the minus sign sits before the currency symbol, e.g.
            // -12.3 becomes "-¥12.30".
            earning.tvRealProfitValue.text = String.format("-¥%.2f", -profitResult.realProfit)
            earning.tvRealProfitValue.setTextColor(0xFFFF6B6B.toInt())
            earning.tvProfitSummary.text = String.format("-¥%.2f", -profitResult.realProfit)
            earning.tvProfitSummary.setTextColor(0xFFFF6B6B.toInt())
        } else {
            earning.tvRealProfitValue.text = String.format("¥%.2f", profitResult.realProfit)
            earning.tvRealProfitValue.setTextColor(0xFFD4FF3F.toInt())
            earning.tvProfitSummary.text = String.format("¥%.2f", profitResult.realProfit)
            earning.tvProfitSummary.setTextColor(0xFFD4FF3F.toInt())
        }

        // The first available level wins, so the order of hourlyRateLevels sets the priority. With
        // none available, the plain real hourly rate is shown and the estimate views are hidden.
        val estimatedLevel = profitResult.hourlyRateLevels.firstOrNull { it.isAvailable }
        if (estimatedLevel != null) {
            earning.tvHourlyRateValue.text = "¥%.2f/时".format(estimatedLevel.value)
            earning.tvEstimatedLabel.visibility = View.VISIBLE
            earning.tvEstimatedSource.visibility = View.VISIBLE
            earning.tvEstimatedSource.text = "来源：${estimatedLevel.source}"
        } else {
            earning.tvHourlyRateValue.text = "¥%.2f/时".format(profitResult.realHourlyRate)
            earning.tvEstimatedLabel.visibility = View.GONE
            earning.tvEstimatedSource.visibility = View.GONE
        }
        val hourlyLevels = profitResult.hourlyRateLevels
        listOf(
            earning.tvHourlyRateLevel1,
            earning.tvHourlyRateLevel2,
            earning.tvHourlyRateLevel3,
            earning.tvHourlyRateLevel4
        ).forEachIndexed { index, textView ->
            val level = hourlyLevels.getOrNull(index)
            // Labels are positional: index 0–3 matches the four level views and the level at the
            // same index, whatever that level contains.
            val fallbackLabel = listOf(
                "超精算",
                "精算",
                "估算·订单",
                "估算·档案"
            )
            textView.text = if (level != null && level.isAvailable) {
                "${fallbackLabel[index]}：¥${"%.2f".format(level.value)}/时（${level.source}）"
            } else {
                "${fallbackLabel[index]}：暂无数据"
            }
        }
        val breakEven = profitResult.breakEvenPoint
        if (costGaps.isNotEmpty()) {
            earning.tvPerKmProfit.text = "成本未填"
            earning.tvPerKmProfit.setTextColor(colorRes(R.color.b_amber))
            earning.tvNetPerKmProfit.text = "成本未填"
            earning.tvNetPerKmProfit.setTextColor(colorRes(R.color.b_amber))
            earning.layoutProfitClockHint.visibility = View.GONE
            earning.tvBreakEvenKm.text = "—"
            earning.tvBreakEvenOrderCount.text = "—"
            earning.tvAiHint.text = "成本信息未完善，填好后再算每公里毛利、纯利和回本线"
        } else {
            if (profitResult.hasClockMileage && breakEven.perKmProfit != null) {
                earning.layoutProfitClockHint.visibility = View.GONE
                // Text size is set in both branches so a size from an earlier render does not
                // carry over; the longer "not clocked" message uses 13f.
                earning.tvPerKmProfit.textSize = 18f
                earning.tvPerKmProfit.setTextColor(colorRes(if (breakEven.perKmProfit < 0) R.color.b_coral else R.color.b_cyan))
                earning.tvPerKmProfit.text = if (breakEven.perKmProfit < 0) {
                    "-¥%.2f/km".format(-breakEven.perKmProfit)
                } else {
                    "¥%.2f/km".format(breakEven.perKmProfit)
                }
                val netPerKm = breakEven.netPerKmProfit
                earning.tvNetPerKmProfit.textSize = 18f
                if (netPerKm != null) {
                    earning.tvNetPerKmProfit.setTextColor(
                        colorRes(if (netPerKm < 0) R.color.b_coral else R.color.b_lime)
                    )
                    earning.tvNetPerKmProfit.text = if (netPerKm < 0) {
                        "-¥%.2f/km".format(-netPerKm)
                    } else {
                        "¥%.2f/km".format(netPerKm)
                    }
                } else {
                    earning.tvNetPerKmProfit.text = "—"
                }
                earning.tvBreakEvenKm.text = breakEven.breakEvenKm?.let { "%.1f km".format(it) }
                    ?: "—"
            } else {
                earning.tvPerKmProfit.text = "未打卡，无法计算"
                earning.tvPerKmProfit.textSize = 13f
                earning.tvPerKmProfit.setTextColor(colorRes(R.color.b_amber))
                earning.tvNetPerKmProfit.text = "未打卡，无法计算"
                earning.tvNetPerKmProfit.textSize = 13f
                earning.tvNetPerKmProfit.setTextColor(colorRes(R.color.b_amber))
                earning.layoutProfitClockHint.visibility = View.VISIBLE
                // The button points to the end-of-shift clock-in if a start clock exists,
                // otherwise to the start clock-in.
                earning.btnProfitGoClock.text = if (profitResult.hasStartClock) "去收车打卡" else "去出车打卡"
                earning.tvBreakEvenKm.text = "未打卡，无法计算"
            }
            // The break-even order count can be fractional, so it keeps two decimals.
            earning.tvBreakEvenOrderCount.text = breakEven.breakEvenOrderCount?.let { "%.2f 单".format(it) }
                ?: "—"
            // A blank hint falls back to a fixed message about insufficient mileage data.
            earning.tvAiHint.text = breakEven.aiHintText.takeIf { it.isNotBlank() }
                ?: "里程数据不足，无法计算盈亏平衡点"
        }

        bindResultExtras(profitResult)
    }
}
