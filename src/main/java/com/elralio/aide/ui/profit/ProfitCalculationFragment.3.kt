package com.elralio.aide.ui.profit

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.ProfitViewBinding
import com.elralio.aide.R
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.ui.profile.Period
import com.elralio.aide.ui.profile.ShareFacts
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import kotlin.math.abs

@AndroidEntryPoint
class ProfitCalculationFragment : Fragment() {

    // ── View Binding ────────────────────────────────────────────
    private var _binding: ProfitViewBinding? = null

    // ── State ───────────────────────────────────────────────────
    private var currentRangeId = R.id.btnRangeDay
    private var dayOffset = 0                                                       // 0 = today
    private var originalOrderList: List<Order> = emptyList()
    private var costGaps: List<String> = emptyList()
    /** 里程缺口提示的数据源（仅日视图展示）。 */
    private var mileageGap: ProfitOutcome? = null

    fun showProfitResult(result: ProfitResult) {
        // Throws if called while the binding is null.
        val b = _binding!!

        // ━━━ Hero：利润与回本刻度 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val hasLoss = result.realProfit < 0
        val validOrders = result.incomeMetrics.validOrderCount
        val breakEven = result.breakEvenPoint
        // The gauge is bound before the cost check; showUnavailable replaces it later when costs
        // are missing.
        b.gaugeBreakEven.bind(validOrders, breakEven.breakEvenOrderCount, hasLoss)
        // 先按估算利润展示，成本未填时在下方门控里覆盖
        b.tvHeroProfitChip.visibility = View.VISIBLE
        b.tvHeroLabel.text = "估算利润"
        b.tvHeroProfit.textSize = 52f
        // A loss prints a typographic minus before the absolute value, so the sign never doubles.
        // Example: −12.5 becomes "−¥12.50".
        b.tvHeroProfit.text = if (hasLoss) "−¥%.2f".format(abs(result.realProfit))
                              else "+¥%.2f".format(result.realProfit)
        b.tvHeroProfit.setTextColor(if (hasLoss) 0xFFFF6B6B.toInt() else 0xFFD4FF3F.toInt())
        // With no break-even count, the point is never treated as passed.
        val atBreakEven = breakEven.breakEvenOrderCount?.let { validOrders >= it } ?: false
        b.tvHeroPill.text = if (hasLoss) "亏损" else if (atBreakEven) "盈利 · 已过回本线" else "盈利"
        b.tvHeroPill.setBackgroundResource(
            if (hasLoss) R.drawable.bg_b_pill_coral else R.drawable.bg_b_pill_lime)
        b.tvHeroSub.text = when {
            breakEven.breakEvenOrderCount != null -> {
                // Empty suffix when breakEvenKm is null.
                val km = breakEven.breakEvenKm?.let { "（约 %.1f 公里）".format(it) } ?: ""
                "跑了 %d 单，回本需要 %.2f 单".format(validOrders, breakEven.breakEvenOrderCount) + km
            }
            validOrders > 0 -> "跑了 $validOrders 单，暂时算不出回本线"
            else -> "这段时间还没有订单"
        }
        // This block runs after the estimated-profit values above and overwrites them, so it must
        // stay after them. Otherwise a missing cost would still show a profit figure.
        if (costGaps.isNotEmpty()) {
            // 成本未填：净利润不展示
            b.gaugeBreakEven.showUnavailable()
            b.tvHeroLabel.text = "净利润"
            b.tvHeroProfitChip.text = "成本未填"
            b.tvHeroProfit.text = "暂无法计算"
            b.tvHeroProfit.textSize = 28f
            b.tvHeroProfit.setTextColor(resolveColor(R.attr.b_text))
            b.tvHeroPill.text = "填好成本后自动算出"
            b.tvHeroPill.setBackgroundResource(R.drawable.bg_b_pill_none)
            b.tvHeroPill.setTextColor(resolveColor(R.attr.b_text_muted))
            b.tvHeroSub.text = if (validOrders > 0)
                "跑了 $validOrders 单，成本填好后才能算回本线" else "这段时间还没有订单"
            b.tvHeroPill.setOnClickListener {
                findNavController().navigate(R.id.settingsFragment)
            }
        } else {
            // The views are reused on every call, so this branch undoes what the cost-missing
            // branch set: the muted text colour and the navigation listener.
            // setOnClickListener(null) leaves the view clickable, so clickability is turned off
            // explicitly.
            b.tvHeroPill.setTextColor(resolveColor(R.attr.b_bg))
            b.tvHeroPill.setOnClickListener(null)
            b.tvHeroPill.isClickable = false
        }

        // ━━━ KPI 条：订单 / 运营里程 / 单公里净利 ━━━━━━━━━━━━━━━━━━━━
        b.tvKpiOrders.text = buildLabelWithSuffix("$validOrders", "单")
        // 运营里程：需要出收车打卡里程，否则标「未打卡」
        if (result.hasClockMileage) {
            b.tvKpiMileage.text = buildLabelWithSuffix("%.1f".format(result.operatingMileage), "km")
            b.tvKpiMileage.textSize = 26f
            b.tvKpiMileage.setTextColor(resolveColor(R.attr.b_text))
            b.tvKpiMileageChip.text = "打卡实测"
            b.tvKpiMileageChip.setTextColor(resolveColor(R.attr.b_lime))
            b.tvKpiMileageChip.setBackgroundResource(R.drawable.bg_b_chip_lime_outline)
            b.tvKpiMileageSub.text = "出收车仪表盘差值"
        } else {
            b.tvKpiMileage.text = "未打卡"
            b.tvKpiMileage.textSize = 16f
            b.tvKpiMileage.setTextColor(resolveColor(R.attr.b_amber))
            b.tvKpiMileageChip.text = "需打卡"
            b.tvKpiMileageChip.setTextColor(resolveColor(R.attr.b_amber))
            b.tvKpiMileageChip.setBackgroundResource(R.drawable.bg_b_chip_amber_outline)
            b.tvKpiMileageSub.text = "无法计算总里程"
        }
        // 单公里净利：需要出收车打卡里程才能计算
        val netPerKm = breakEven.netPerKmProfit
        // Branch order matters: missing costs win over missing clock-in. A null netPerKm also
        // falls into the not-clocked message, even when clock mileage exists.
        when {
            // 成本未填：引导去填成本
            costGaps.isNotEmpty() -> {
                b.tvKpiNetPerKm.text = "成本未填"
                b.tvKpiNetPerKm.textSize = 15f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.attr.b_amber))
                b.tvKpiNetPerKmSub.text = "填完成本后自动算出 ›"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.attr.b_cyan))
            }
            !result.hasClockMileage || netPerKm == null -> {
                b.tvKpiNetPerKm.text = "未打卡，无法计算"
                b.tvKpiNetPerKm.textSize = 14f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.attr.b_amber))
                // The link points to whichever clock-in is still missing: end if start is
                // recorded, otherwise start.
                b.tvKpiNetPerKmSub.text = if (result.hasStartClock) "去收车打卡 ›" else "去出车打卡 ›"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.attr.b_cyan))
            }
            netPerKm < 0 -> {
                // 单公里净亏：按绝对值展示并标红
                b.tvKpiNetPerKm.text =
                    buildLabelWithSuffix("-¥%.2f".format(abs(netPerKm)), "/km")
                b.tvKpiNetPerKm.textSize = 24f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.attr.b_coral))
                b.tvKpiNetPerKmSub.text = "亏损 · 含空驶与通勤"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.attr.b_coral))
            }
            else -> {
                b.tvKpiNetPerKm.text = buildLabelWithSuffix("¥%.2f".format(netPerKm), "/km")
                b.tvKpiNetPerKm.textSize = 24f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.attr.b_lime))
                b.tvKpiNetPerKmSub.text = "含空驶与通勤里程"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.attr.b_text_faint))
            }
        }
        // ── 打卡引导卡（没有出收车里程时展示）─────────────────────
        if (!result.hasClockMileage) {
            b.layoutClockGuide.visibility = View.VISIBLE
            if (result.hasStartClock) {
                // Empty text when no start mileage is recorded.
                val startKm = result.startClockMileage?.let { "%.1f km".format(it) } ?: ""
                b.tvClockGuideText.text =
                    "已记出车里程 $startKm，收车后再记一次，立刻算出单公里毛利与单公里纯利。"
                b.tvClockStartPill.text = "✓ 出车已打"
                b.tvClockStartPill.setTextColor(resolveColor(R.attr.b_lime))
                b.tvClockStartPill.setBackgroundResource(R.drawable.bg_b_chip_lime_outline)
                b.tvClockEndPill.text = "○ 收车未打"
                b.btnClockGuideAction.text = "去收车打卡 ›"
            } else {
                b.tvClockGuideText.text = "还没记出/收车里程，算不出每公里赚多少。出车、收车各记一次仪表盘（手输或拍照），10 秒算出真实单公里收益。"
                b.tvClockStartPill.text = "○ 出车未打"
                b.tvClockStartPill.setTextColor(resolveColor(R.attr.b_text_muted))
                b.tvClockStartPill.setBackgroundResource(R.drawable.bg_b_chip_muted)
                b.tvClockEndPill.text = "○ 收车未打"
                b.btnClockGuideAction.text = "去出车打卡 ›"
            }
        } else {
            b.layoutClockGuide.visibility = View.GONE
        }
        // ── 里程缺口提示 ──────────────────────────────────────────
        // 仅日视图提示
        val gapSource = if (currentRangeId == R.id.btnRangeDay) mileageGap else null
        val gapNotices = gapSource?.toNotices() ?: emptyList()
        b.layoutMileageGap.visibility =
            if (gapNotices.isEmpty()) View.GONE else View.VISIBLE
        if (gapNotices.isNotEmpty()) {
            // 标题加粗、正文普通，逐条换行拼接
            val sb = SpannableStringBuilder()
            // The bold span covers only the label. SPAN_EXCLUSIVE_EXCLUSIVE keeps the body
            // appended right after it from being bolded. A newline goes before every entry except
            // the first.
            gapNotices.forEachIndexed { i, (label, body) ->
                if (i > 0) sb.append("\n")
                val start = sb.length
                sb.append(label)
                sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(body)
            }
            b.tvMileageGap.text = sb
        }
        // ── 时薪 KPI：优先取第一个可用档位 ─────────────────────────
        val hourlyRate = result.hourlyRateLevels.firstOrNull { it.isAvailable }?.value ?: result.realHourlyRate
        b.tvKpiHourly.text = buildLabelWithSuffix("%.2f".format(hourlyRate), "元")

        // ━━━ 利润构成（Composition Bar）━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val income = result.todayTotalFlow
        // 能耗费用，负数按 0 计
        val energyCost = if (result.energyCost > 0) result.energyCost else 0.0
        // 统计期内的固定分摊费用
        val fixedDaily = result.rangeFixedCost
        // 总支出 = 能耗 + 固定分摊
        val totalExpense = energyCost + fixedDaily
        // 条形比例的分母；成本未填时支出不参与
        val safeMax = maxOf(income, if (costGaps.isNotEmpty()) 0.0 else totalExpense, 0.01)

        // 收入行
        b.tvBIncome.text = "¥%.2f".format(income)
        // 支出行：成本未填时显示「未填」
        b.tvBExpense.text = if (costGaps.isNotEmpty()) "未填"
                            else "¥%.2f".format(totalExpense)
        b.tvBExpense.setTextColor(resolveColor(
            if (costGaps.isNotEmpty()) R.attr.b_amber else R.attr.b_text))

        // 收入条：单段 cyan，比例 = 收入 / max
        val incomeRatio = (income / safeMax).toFloat()
        // safeMax is floored at 0.01 so an empty period cannot divide by zero. Example: income 200
        // and expense 250 give a max of 250, an income ratio of 0.8 and expense segments summing
        // to 1.0. While costs are missing, income alone sets the scale.
        b.barBIncome.setSegments(listOf(
            incomeRatio to 0xFF5CD6EE.toInt()           // cyan
        ))

        // 支出条：能耗 / 固定分摊两段，比例 = 各段金额 / max
        val energyUnknown = result.energyMissing != null
        // This matches one exact label in costGaps, so the legend says "未填" for fixed costs only
        // when that label is present. Energy uses energyMissing instead, independent of costGaps.
        val feeUnknown = costGaps.contains("车辆成本（租金或车贷、保险等）")
        b.barBExpense.setSegments(
            if (costGaps.isNotEmpty()) {
                // 成本未填：支出条不画
                emptyList()
            } else listOf(
                (energyCost / safeMax).toFloat() to 0xFFFFB547.toInt(),         // amber   能耗
                (fixedDaily / safeMax).toFloat() to 0xFF7A8BA3.toInt()          // sage    固定分摊
            )
        )

        // 图例
        b.tvBLegend.text = SpannableStringBuilder().apply {
            appendLegendMarker(this, 0xFF5CD6EE.toInt())
            append("流水   ")
            appendLegendMarker(this, 0xFFFFB547.toInt())
            append(if (energyUnknown) "能耗 未填   "
                   else "能耗 ¥%.2f   ".format(energyCost))
            appendLegendMarker(this, 0xFF7A8BA3.toInt())
            append(if (feeUnknown) "固定分摊 未填"
                   else "固定分摊 ¥%.2f".format(fixedDaily))
        }

        // ━━━ 每 100 元流水漏斗 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val b2 = _binding
        if (b2 != null) {
            val hasUnfilled = costGaps.isNotEmpty()
            // 流水与支出统一按 BigDecimal 计算
            val e = ProfitCalculator.toScale2(income)
            val met = ProfitCalculator.toScale2(energyCost).add(ProfitCalculator.toScale2(fixedDaily))
            val funnel = ProfitCalculator.calculateProfitRate(e.toDouble(), met.toDouble(), hasUnfilled)
            b2.layoutPer100.visibility = View.VISIBLE
            // Hidden by default on every call; only the Zero branch shows it again.
            b2.btnPer100FillCost.visibility = View.GONE
            b2.tvFunnelFlow.text = e.toPlainString()
            b2.tvFunnelExpense.text = if (!hasUnfilled) met.toPlainString() else "未填"
            b2.tvFunnelExpense.setTextColor(resolveColor(
                if (hasUnfilled) R.attr.b_amber else R.attr.b_text))
            // The shown flow, expense and remainder all come from the same two-decimal values, so
            // the displayed remainder always equals flow minus expense.
            val left = e.subtract(met)
            // Loss styling applies only when costs are filled. Unfilled shows "—" under "剩下" in
            // lime.
            val isNegative = !hasUnfilled && left.signum() < 0
            b2.tvFunnelLeftLabel.text = if (isNegative) "亏损" else "剩下"
            // The amount is shown without a sign; the "亏损" label and coral colour carry the loss.
            b2.tvFunnelLeft.text = if (hasUnfilled) "—" else left.abs().toPlainString()
            b2.tvFunnelLeft.setTextColor(resolveColor(
                if (isNegative) R.attr.b_coral else R.attr.b_lime))
            when (funnel) {
                is ProfitRate.Keep -> showPer100Line(
                    b2, this,
                    "每 100 元流水，你剩下", funnel.amount.toPlainString(), "元",
                    R.attr.b_lime)
                is ProfitRate.Lose -> showPer100Line(
                    b2, this,
                    "每 100 元流水，倒贴", funnel.amount.toPlainString(), "元",
                    R.attr.b_coral)
                is ProfitRate.Short -> showPer100Line(
                    b2, this,
                    when {
                        // Week and month ranges get a period-wide label. The day view tells today
                        // (offset 0) apart from a past day.
                        currentRangeId != R.id.btnRangeDay -> "这段时间还差"
                        dayOffset == 0 -> "今天还差"
                        else -> "这天还差"
                    },
                    funnel.toBreakEven.toPlainString(), "元回本", R.attr.b_coral)
                ProfitRate.Zero -> {
                    b2.tvPer100Label.text = "每 100 元流水，你剩下"
                    b2.tvPer100Value.visibility = View.GONE
                    b2.btnPer100FillCost.visibility = View.VISIBLE
                }
                ProfitRate.Reset -> {
                    b2.tvPer100Label.text = "这段时间还没有流水"
                    b2.tvPer100Value.visibility = View.GONE
                }
            }
        }

        // ━━━ 分享 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val b3 = _binding
        if (b3 != null) {
            val sharePeriod = when (getRangeKey()) {
                "WEEK" -> Period.WEEK
                "MONTH" -> Period.MONTH
                else -> Period.DAY
            }
            // The share date is the second bound of the current period, converted to a local date
            // in the system zone.
            val baseDate = Instant.ofEpochMilli(
                    PeriodUtil.periodBounds(getCurrentOffset(), getRangeKey()).second
                ).atZone(ZoneId.systemDefault()).toLocalDate()
            val hasUnfilled = costGaps.isNotEmpty()
            val shareFacts = ShareFacts.buildFacts(
                sharePeriod, baseDate, result, hasUnfilled)
            // 有流水才显示分享按钮
            b3.btnPer100Share.visibility = if (shareFacts.flow.signum() > 0) View.VISIBLE else View.GONE
            // The listener is attached even when the button is hidden. The button is only visible
            // when the shared flow is positive.
            b3.btnPer100Share.setOnClickListener {
                com.elralio.aide.ui.profile.ProfileShareDelivery.share(this, shareFacts)
            }
        }

        // ━━━ 时段分布 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val hourSums = DoubleArray(24)
        val hourCounts = IntArray(24)
        // The Calendar uses the default time zone, so orders fall into local hours. HOUR_OF_DAY is
        // 0..23, which always fits the 24-slot arrays. Only PAID orders with a positive amount and
        // a positive timestamp are counted.
        val cal = Calendar.getInstance()
        for (o in originalOrderList.filter {
            it.orderStatus == OrderStatus.PAID && it.actualAmount > 0 && it.orderTime > 0
        }) {
            cal.timeInMillis = o.orderTime
            val h = cal.get(Calendar.HOUR_OF_DAY)
            hourSums[h] += o.actualAmount
            hourCounts[h] += 1
        }
        b.hourBars.setHourlyAmounts(hourSums)
        // 流水最高的小时（并列时取最早的）
        val peakHour = (1..23).fold(0) { best, i -> if (hourSums[i] > hourSums[best]) i else best }
        b.tvBPeak.text = if (hourSums[peakHour] > 0) {
            "流水最高  %02d:00–%02d:00   ¥%.2f · %d 单".format(
                peakHour, (peakHour + 1) % 24, hourSums[peakHour], hourCounts[peakHour]
            )
        } else {
            "这段时间还没有订单"
        }
    }
}
