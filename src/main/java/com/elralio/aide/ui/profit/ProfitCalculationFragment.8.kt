package com.elralio.aide.ui.profit

import android.animation.ObjectAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.ProfitViewBinding
import com.elralio.aide.R
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.ProfileConfig
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.service.profit.RealProfitCalculator
import com.elralio.aide.ui.order.CheckinSheetController
import com.elralio.aide.ui.order.OrderFilter
import com.elralio.aide.ui.order.OrderSubmitViewModel
import com.elralio.aide.ui.order.StopType
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    private var _binding: ProfitViewBinding? = null

    @Inject lateinit var apiService: ApiService
    @Inject lateinit var realProfitCalculator: RealProfitCalculator

    private lateinit var checkinController: CheckinSheetController

    private val fingerprintCalculator = OrderCacheKey()
    private var currentRangeId: Int = R.id.btnRangeDay
    /**
     * NONE means no card is expanded. applyStats keeps this only when keepExpanded is true.
     */
    private var expandedCard: ProfitCategory = ProfitCategory.NONE
    private var dayOffset: Int = 0
    private var weekOffset: Int = 0
    private var monthOffset: Int = 0
    /**
     * Returns the offset of the active range. Any id other than week or month uses dayOffset.
     */
    val currentOffset get() = when (currentRangeId) {
        R.id.btnRangeWeek -> weekOffset; R.id.btnRangeMonth -> monthOffset; else -> dayOffset
    }
    val rangeKey: String get() = when (currentRangeId) {
        R.id.btnRangeWeek -> "WEEK"; R.id.btnRangeMonth -> "MONTH"; else -> "DAY"
    }
    private var costGaps: List<String> = emptyList()
    private var mileageGap: ProfitOutcome? = null
    private var selectedType: String = "全部"

    // 工况诊断卡的状态
    private var checkupListFilter: OrderFilter? = null
    private var checkupVersion: Int = 0
    private var checkupJob: kotlinx.coroutines.Job? = null

    // 最近一次开始加载的时间
    private var lastStatsLoadTime: Long = 0L

    // 计算进度指示 Job
    private var calcProgressJob: kotlinx.coroutines.Job? = null

    // 里程环动画
    private var inlineRingAnimator: ObjectAnimator? = null

    // Cached data for interactive estimate → save flow
    private var lastProfitResult: ProfitResult? = null
    private var lastProfile: ProfileConfig? = null
    private var lastRangeStart: Long = 0L
    private var lastMileage: Double = 0.0  // operating mileage of the shown range
    private var lastCostPeriods: List<CostPeriod>? = null

    // 筛选前的完整订单列表
    private var originalOrderList: List<Order>? = null

    /** Applies a loaded stats snapshot to the screen; false when the view is gone. */
    fun applyStats(snapshot: StatsSnapshot, keepExpanded: Boolean): Boolean {
        // Returning false here lets loadStats fall back to placeholders.
        if (_binding == null) return false
        originalOrderList = snapshot.orders
        applyOrders(snapshot.orders)
        mileageGap = snapshot.mileageGap

        if (!keepExpanded) {
            expandedCard = ProfitCategory.NONE
        }
        hideCards()

        costGaps = ProfitMetrics.buildCompareLabels(snapshot.result.energyMissing, snapshot.profile)
        lastProfile = snapshot.profile
        lastRangeStart = snapshot.rangeStart
        lastMileage = snapshot.result.operatingMileage
        // The cost key combines the gap labels, energy cost and fixed cost, so a change in any one
        // of them yields a different key.
        fingerprintCalculator.setCostKey(OrderCacheKey.buildKey(costGaps, snapshot.result.energyCost, snapshot.result.rangeFixedCost))
        renderProfitResult(
            snapshot.result,
            snapshot.energyCompare,
            snapshot.fixedCostCompare,
            snapshot.emptyRateCompare,
            snapshot.energyPhrase,
            snapshot.fixedCostPhrase,
            snapshot.emptyRatePhrase
        )
        // Stored after rendering. showCheckin reads hasStartClock from here to choose START or
        // END.
        lastProfitResult = snapshot.result

        val result = snapshot.result
        val orders = snapshot.orders
        val profile = snapshot.profile
        val rangeStart = snapshot.rangeStart
        val b = _binding
        if (b != null) {
            // 诊断卡只在按天查看时显示
            val isDay = currentRangeId == R.id.btnRangeDay
            b.cardCheckup.visibility = if (isDay) View.VISIBLE else View.GONE
            val hasCostGaps = costGaps.isNotEmpty()
            if (!isDay) {
                if (!hasCostGaps) {
                    b.tvHeroProfitChip.text = "估算"
                }
            } else {
                val costMissing = ProfitMetrics.isCostIncomplete(profile)
                // Net equals flow minus energy minus fixed cost, with each term passed through
                // safeValue. For example, 300 − 80 − 120 gives 100, shown as "+¥100.00".
                val net = safeValue(
                    safeValue(result.todayTotalFlow) - safeValue(result.energyCost)
                        - safeValue(result.rangeFixedCost)
                )
                val isLoss = net < 0.0
                // When cost gaps exist, the hero text and colour are left as renderProfitResult
                // set them.
                if (!hasCostGaps) {
                    b.tvHeroProfit.text = if (isLoss) {
                        // A loss is shown as a typographic minus followed by the absolute value,
                        // so −25.5 becomes "−¥25.50" rather than "¥-25.50".
                        String.format("\u2212¥%.2f", Math.abs(net))
                    } else {
                        String.format("+¥%.2f", net)
                    }
                    b.tvHeroProfit.setTextColor(resolveColor(if (isLoss) R.color.b_coral else R.color.b_lime))
                }
                // The chip warns when gaps were detected or when the profile itself lacks costs.
                // Either condition alone is enough.
                b.tvHeroProfitChip.text = if (hasCostGaps || costMissing) "成本未填" else "估算"

                val zone = ZoneId.systemDefault()
                val date = Instant.ofEpochMilli(rangeStart).atZone(zone).toLocalDate()
                val isToday = date == LocalDate.now(zone)
                val summary = ProfitMetrics.summarizeOrders(orders)
                b.tvCheckupCount.text = "${orders.size} 单"
                val layoutCheckupRows: LinearLayout = b.layoutCheckupRows
                layoutCheckupRows.removeAllViews()

                if (hasCostGaps) {
                    val builder = SpannableStringBuilder("还缺：")
                    appendColoredText(builder, costGaps.joinToString("、"), R.color.b_amber)
                    bindCheckupRow(
                        layoutCheckupRows, StatusLevel.WARN,
                        "成本信息未完善，暂无法计算真实净利润",
                        listOf(Pair(builder, null)), "去填写 ›"
                    ) { loadCostPeriods() }
                }
                if (orders.isEmpty()) {
                    bindCheckupRow(
                        layoutCheckupRows, StatusLevel.NONE,
                        if (isToday) "今天没有订单" else "这天没有订单",
                        listOf(Pair("没出车的日子，租金等固定成本照样要摊", null)), "上传截图 ›"
                    ) { openScreenshotUpload() }
                } else {
                    val moneyRow = bindCheckupRow(
                        layoutCheckupRows, StatusLevel.NONE, "钱对不对",
                        listOf(Pair("正在核对…", null)), "看订单 ›"
                    ) { openOrderList(rangeStart) }
                    val worthRow = bindCheckupRow(
                        layoutCheckupRows, StatusLevel.NONE, "值不值",
                        listOf(Pair("正在和你最近的出车日比较…", null)), null, null
                    )
                    checkupListFilter = OrderFilter.ALL
                    // Each launch takes a new version and cancels the previous job, so runCheckup
                    // always receives the version current at its launch. showCalculating also
                    // bumps the counter, which invalidates a checkup still in flight.
                    val version = ++checkupVersion
                    checkupJob?.cancel()
                    checkupJob = viewLifecycleOwner.lifecycleScope.launch {
                        runCheckup(version, moneyRow, hasCostGaps, worthRow, result, orders, rangeStart, date, summary, zone)
                    }
                }
            }
        }

        // 恢复已选的订单类型筛选
        if (selectedType != "全部") {
            // A stored type not found in ORDER_TYPES is ignored rather than selected.
            val idx = ORDER_TYPES.indexOf(selectedType)
            if (idx >= 0) selectOrderType(idx, false)
        }
        return true
    }

    /** 利润计算中：头部和各卡片显示占位内容 */
    fun showCalculating() {
        // Until a new result arrives, showCheckin sees no result and defaults to StopType.START.
        lastProfitResult = null
        checkupVersion++
        checkupJob?.cancel()
        // Throws if the view has been destroyed. Callers must only invoke this while the binding
        // is set.
        val b = _binding!!
        b.layoutPer100.visibility = View.GONE
        b.cardCheckup.visibility = View.GONE

        b.tvHeroProfitChip.text = "估算"
        b.tvIncomeSummary.text = "计算中…"
        b.tvExpenseSummary.text = "计算中…"
        b.tvMileageSummary.text = "计算中…"
        b.tvProfitSummary.text = "计算中…"
        b.tvProfitSummary.setTextColor(-0x110D09)
        b.gaugeBreakEven.setProgress(0, null, false)
        b.tvHeroProfit.text = "—"
        b.tvHeroProfit.setTextColor(-0x2B00C1)
        b.tvHeroPill.text = "计算中"
        b.tvHeroPill.setBackgroundResource(R.drawable.bg_b_pill_lime)
        b.tvHeroPill.setTextColor(resolveColor(R.color.b_bg))
        b.tvHeroPill.setOnClickListener(null); b.tvHeroPill.isClickable = false
        b.tvHeroProfitChip.visibility = View.VISIBLE
        b.tvHeroSub.text = ""
        b.tvKpiOrders.text = "—"
        b.tvKpiMileage.text = "—"
        b.tvKpiHourly.text = "—"

        b.layoutMileageGap.visibility = View.GONE

        // B版：收入/支出章节清空
        b.tvBIncome.text = "—"
        b.tvBExpense.text = "—"
        b.tvBLegend.text = ""; b.tvBPeak.text = ""
        b.barBIncome.setSegments(emptyList())
        b.barBExpense.setSegments(emptyList())
        // The hour chart always gets 24 zeroed slots, one per hour.
        b.hourBars.setHourlyAmounts(DoubleArray(24))
    }

    /** Resolves a color resource against the fragment's context */
    fun resolveColor(colorId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorId)
    }

    /**
     * Append colored text to SpannableStringBuilder
     */
    fun appendColoredText(builder: SpannableStringBuilder, text: String, colorRes: Int) {
        val start = builder.length
        builder.append(text)
        val colorSpan = ForegroundColorSpan(resolveColor(colorRes))
        // With EXCLUSIVE_EXCLUSIVE, text appended after this call does not inherit the colour.
        builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Stops the mileage ring animation and hides the ring and its status text */
    fun hideInlineRing() {
        inlineRingAnimator?.cancel()
        inlineRingAnimator = null
        // Through the nullable view, this is a no-op once the view is gone.
        view?.findViewById<View>(R.id.mileage_ring_container)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvStatusText)?.visibility = View.GONE
    }

    /** Is the currently selected period the "current" (not past) day/week/month? */
    fun isCurrentPeriod(): Boolean = when (currentRangeId) {
        R.id.btnRangeWeek -> weekOffset == 0
        R.id.btnRangeMonth -> monthOffset == 0
        else -> dayOffset == 0
    }

    /**
     * Loads stats for the selected range. When allowed, a fresh cached snapshot is shown
     * first; otherwise the cache is cleared and the views show placeholders.
     */
    fun loadStats(isFromDb: Boolean) {
        // The start time is recorded before the cache check and is also passed to computeStats.
        val startTime = System.currentTimeMillis()
        lastStatsLoadTime = startTime
        calcProgressJob?.cancel()
        mileageGap = null

        val rangeStart = PeriodUtil.periodBounds(currentOffset, rangeKey).second
        val statsKey = buildStatsKey(currentRangeId, rangeStart, lastDriverUid)
        val cached = if (isFromDb && statsKey != null) {
            // A cached snapshot is used only if it was saved after the last successful upload.
            // Anything older may miss the uploaded orders and falls through to a fresh
            // computation.
            statsCache[statsKey]?.takeIf { it.savedAt > OrderSubmitViewModel.lastUploadSuccessTime }
        } else {
            null
        }

        // statsCache lives in the companion, so this clears every range and driver for all
        // instances, not just the current key.
        if (!isFromDb) {
            clearStatsCache()
        }

        // applyStats runs only when a cached snapshot exists. It returns false if the view is
        // gone, and in that case the placeholders are shown instead.
        val appliedCache = cached != null && applyStats(cached, keepExpanded = false)
        if (!appliedCache) {
            _binding!!.tvTotalFlowValue.text = "正在计算中..."
            _binding!!.tvTotalMileageValue.text = "正在计算中..."
            showCalculating()
        }

        calcProgressJob = viewLifecycleOwner.lifecycleScope.launch {
            computeStats(appliedCache, startTime)
        }
    }

    fun setCurrentRange(id: Int) {
        // Re-selecting the active range returns early, so its offset and filters are kept.
        if (id == currentRangeId) return
        currentRangeId = id
        // Switching range always resets all three offsets to the current period.
        dayOffset = 0
        weekOffset = 0
        monthOffset = 0
        expandedCard = ProfitCategory.NONE
        resetFilters()
        resetOrderList()
        loadStats(isFromDb = true)
    }

    fun showCheckin() {
        if (_binding == null) return
        val stopType = if (lastProfitResult?.hasStartClock == true) StopType.END else StopType.START
        val zone = ZoneId.systemDefault()
        // A default date is passed only in day view, and only once a snapshot has set
        // lastRangeStart.
        val defaultDate = if (currentRangeId == R.id.btnRangeDay && lastRangeStart > 0) {
            Instant.ofEpochMilli(lastRangeStart).atZone(zone).toLocalDate().toString()
        } else null
        checkinController.showCheckinSheet(stopType, defaultDate, object : ProfitSummaryCallback {
            override fun onSaved(result: ProfitResult) {
                // A saved check-in reloads with isFromDb = false, which clears the whole cache.
                loadStats(isFromDb = false)
            }
        })
    }

    /**
     * Shows the cost estimate bottom sheet for the month of the shown range.
     */
    fun loadCostPeriods() {
        if (_binding == null) return
        val zone = ZoneId.systemDefault()
        // A lastRangeStart of 0 means no snapshot has been applied yet, so today's month is used.
        val startDate = if (lastRangeStart > 0) {
            Instant.ofEpochMilli(lastRangeStart).atZone(zone).toLocalDate()
        } else {
            LocalDate.now(zone)
        }

        val daysInMonth = startDate.lengthOfMonth()
        val monthLabel = "${startDate.monthValue} 月"
        // Mileage is passed only for a single day. For week or month ranges it is null.
        val dailyMileage = if (currentRangeId == R.id.btnRangeDay) lastMileage else null

        val inputs = ProfitCalcInputs(lastProfile, daysInMonth, monthLabel, dailyMileage, lastCostPeriods)
        val onSaved = object : SaveSuccessCallback {
            override fun onDone() {
                val statsKey = buildStatsKey(currentRangeId, lastRangeStart, lastDriverUid)
                // The key is dropped first so that the following loadStats(isFromDb = true) misses
                // the cache and recomputes. A null or empty key skips the removal.
                if (!statsKey.isNullOrEmpty()) statsCache.remove(statsKey)
                loadStats(isFromDb = true)
            }
        }
        val onProfileUpdate = object : ProfileSavedCallback {
            // A profile update clears all cached snapshots, because costs affect every range.
            override fun onUpdated(mpg: Double, costs: Double) { loadStats(isFromDb = false) }
        }
        CostEstimateSheet.showCostSheet(
            host = this,
            apiService = apiService,
            inputs = inputs,
            onSaved = onSaved,
            onProfileUpdate = onProfileUpdate
        )
    }

    companion object {
        @Volatile
        private var lastDriverUid: String? = null

        private val ORDER_TYPES = listOf("全部", "快车", "优享", "舒适", "商务", "豪华")

        /**
         * Shared by every instance and may be touched from coroutines, hence a concurrent map.
         */
        private val statsCache = ConcurrentHashMap<String, StatsSnapshot>()

        /** Drops every cached stats snapshot */
        fun clearStatsCache() {
            statsCache.clear()
        }
    }
}
