/*
 * Shows a driver's profit page for a chosen day, week or month: loadStats either applies a fresh
 * cached StatsSnapshot or shows placeholders, then launches computeStats on the view lifecycle
 * scope. applyStats stores the orders, cost gaps, profile and mileage gap in fields, then
 * renderProfitResult and showProfitResult fill the four account cards, the hero figure, the KPI
 * tiles, the composition bars, the per-100 funnel and the hour bars. The range buttons and the
 * day, week and month offsets pick the period through currentRangeId, currentOffset and rangeKey,
 * which the other methods read rather than taking the period as parameters. The order-type spinner
 * re-filters originalOrderList locally and recomputes the income figures without a new
 * calculation. Every wired click goes through one onClick by view id, and card expansion lives in
 * expandedCard and a few flags that updateCardVisibility applies.
 */
package com.elralio.aide.ui.profit

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfitViewBinding
import com.elralio.aide.DrawableIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.R
import com.elralio.aide.ResourceIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.local.dao.AiAnalysisCacheDao
import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.model.CompareDataResponse
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.DataNature
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.PlatformBreakdown
import com.elralio.aide.data.model.ProfileConfig
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.response.DayCheckSummary
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.ocr.OcrService
import com.elralio.aide.service.profit.RealProfitCalculator
import com.elralio.aide.ui.auth.DialogDismissClickListener
import com.elralio.aide.ui.device.DispatchClickListener
import com.elralio.aide.ui.order.CheckinSheetController
import com.elralio.aide.ui.order.OrderDialogs
import com.elralio.aide.ui.order.OrderFilter
import com.elralio.aide.ui.order.OrderListFragment
import com.elralio.aide.ui.order.OrderProcessFragment
import com.elralio.aide.ui.order.OrderSubmitViewModel
import com.elralio.aide.ui.order.StopType
import com.elralio.aide.ui.profile.Period
import com.elralio.aide.ui.profile.ProfileViewFactory
import com.elralio.aide.ui.profile.ShareFactsFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfitCalculationFragment : BaseFragment() {

    @Inject lateinit var mileageRecordDao: MileageRecordDao
    @Inject lateinit var refuelRecordDao: RefuelRecordDao
    @Inject lateinit var orderDao: OrderDao
    @Inject lateinit var realProfitCalculator: RealProfitCalculator
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var ocrService: OcrService
    /**
     * Only handed to CheckinSheetController in onCreate; the driver id used for the stats cache
     * key comes from the companion's lastDriverUid instead.
     */
    @Inject lateinit var driverUUIDProvider: DriverUuidStore
    @Inject lateinit var aiAnalysisCacheDao: AiAnalysisCacheDao
    @Inject lateinit var profitInputs: ProfitInputs
    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that may run after the view is
     * gone check it for null, while the rest go through binding or !! and assume a live view.
     */
    internal var _binding: ProfitViewBinding? = null
    /**
     * applyStats gives it a cost key built from the cost gaps, energy cost and range fixed cost.
     * onViewCreated shares the same instance with AiCacheRepository, so the repository sees the
     * latest cost key without being rebuilt.
     */
    private val fingerprintCalculator = OrderCacheKey()
    /**
     * No line here starts this job; onDestroyView cancels it and sets it to null together with
     * calcProgressJob.
     */
    internal var aggregationStatusJob: Job? = null
    /**
     * Holds the coroutine running computeStats. loadStats cancels the previous one before starting
     * another, so at most one calculation from this fragment is running at a time.
     */
    private var calcProgressJob: Job? = null
    /**
     * The day-view checkup started in applyStats. Each new checkup and each showCalculating
     * increments checkupVersion and cancels the old job; the new version number is passed into the
     * launched block.
     */
    internal var checkupJob: Job? = null
    internal var checkupVersion = 0
    internal var aiCacheRepository: AiCacheRepository? = null
    /**
     * Offsets count periods away from the current one, with 0 being the current day, week or
     * month. onViewCreated turns a pending date three days before today into dayOffset -3. Each
     * range keeps its own offset until setCurrentRange resets all three to 0.
     */
    private var weekOffset = 0
    private var monthOffset = 0
    private var dayOffset = 0
    /**
     * Holds one of the three range button ids. currentOffset, rangeKey and isCurrentPeriod treat
     * any id other than week or month as the day range.
     */
    internal var currentRangeId = ViewIds.btnRangeDay
    private var checkinController: CheckinSheetController? = null
    /**
     * Set by markReloadOnResume and consumed once by onResume, which then recomputes with the
     * cache cleared.
     */
    private var reloadOnResume = false
    private var orderDetailExpanded = false
    private var mileageDetailExpanded = false
    private var sourcePanelExpanded = false
    /**
     * GRID shows the income grid rows and drawers; the other mode shows interval analysis.
     * updateCardVisibility forces GRID every time it runs while the income card is open.
     */
    private var incomeInnerPanel: ChartMode = ChartMode.GRID
    /**
     * At most one income drawer is open, and NONE means all are closed. resetFilters closes them
     * when the range changes.
     */
    private var incomeDrawer: IncomeDrawer = IncomeDrawer.NONE
    private var intervalAnalysisExpanded = false
    private var inlineRingAnimator: ObjectAnimator? = null
    /**
     * Operating mileage from the last applied result. loadCostPeriods passes it to the cost sheet
     * as daily mileage, but only in the day range.
     */
    private var lastMileage = 0.0
    /**
     * Start millis of the last applied period, with 0 before any apply. loadCostPeriods and
     * showCheckin fall back to today or to no default date while it is 0.
     */
    private var lastRangeStart = 0L
    /**
     * Set at the start of every loadStats. onResume refreshes only when an order upload is newer
     * than this and this is non-zero.
     */
    private var lastStatsLoadTime = 0L
    /**
     * Cleared at the start of each load and set from the snapshot. showProfitResult shows its
     * notices only in the day range.
     */
    internal var mileageGap: ProfitOutcome? = null
    /**
     * The orders the adapter currently shows, possibly narrowed by the type filter.
     * launchAdviceRefresh sends this list, not the full one.
     */
    private var currentOrders: List<Order> = emptyList()
    /**
     * The full order list from the last snapshot. The type filter always starts from it, and the
     * hour bars in showProfitResult read it unfiltered.
     */
    internal var originalOrderList: List<Order> = emptyList()
    /**
     * An entry of ORDER_TYPES; "全部" means no filter. It survives reloads, because applyStats
     * re-applies it at the end, and resetFilters puts it back to "全部" when the range changes.
     */
    private var selectedType = "全部"
    /**
     * Labels of the cost inputs that are still missing. When non-empty, profit, per-km values, the
     * expense bar and the funnel remainder show "not filled" states instead of numbers.
     */
    private var costGaps = emptyList<String>()
    internal var lastCostPeriods = emptyList<CostPeriod>()
    /**
     * Its name is passed to the order list as the "filter" argument. applyStats resets it to ALL
     * when a day checkup starts, and renderMoneyCheck switches it to REVIEW when orders still need
     * checking.
     */
    private var checkupListFilter = OrderFilter.ALL
    private var lastProfile: ProfileConfig? = null
    private var lastProfitResult: ProfitResult? = null
    private var orderAdapter: OrderDetailAdapter? = null
    internal var adviceEntryVersion = 0
    private var expenseDetailExpanded = false
    /**
     * At most one of the four account cards is expanded; NONE collapses them all. toggleCard,
     * showDetailSection, setCurrentRange and applyStats change it, and updateCardVisibility
     * applies it.
     */
    private var expandedCard = ProfitCategory.NONE

    /**
     * Throws NullPointerException when the view is gone, so use it only while the view exists, or
     * read _binding and check for null.
     */
    internal val binding get() = _binding!!

    internal fun currentPeriodRange() = PeriodUtil.periodRange(currentOffset, rangeKey)

    private fun round2(value: Double): Double =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()

    /** Loads the three comparison parts in parallel; on any failure falls back to empty results. */
    internal suspend fun fetchCompareData(key: String, refresh: Boolean) = try {
        // The three loaders start together on the fragment's lifecycleScope and are awaited in
        // order. An exception from any await ends the try, and the two compare parts then become
        // default CompareDataResponse objects while the history note becomes null.
        val incomeCompare = lifecycleScope.async { EnergyCompareLoader(this@ProfitCalculationFragment, key).load() }
        val costCompare = lifecycleScope.async { FixedCostCompareLoader(this@ProfitCalculationFragment, key).load() }
        val compareNote = lifecycleScope.async { HistoryCompareLoader(this@ProfitCalculationFragment, key, refresh).load() }
        Triple(incomeCompare.await(), costCompare.await(), compareNote.await())
    } catch (e: Exception) {
        Log.w(TAG, "fetchCompareData failed: ${e.message}")
        Triple(CompareDataResponse(), CompareDataResponse(), null)
    }

    /**
     * Returns the template content, which can be null when the response has no data. Only a thrown
     * exception produces the fixed fallback phrase, so callers can get null or the fallback
     * depending on how the request failed.
     */
    internal suspend fun fetchPhraseTemplate(type: String): String? = try {
        apiService.getPhraseTemplate(type).data?.content
    } catch (e: Exception) {
        Log.w(TAG, "话术模板获取失败 type=$type: ${e.message}")
        "当前数据样本不足，暂无法提供对比"
    }

    /** Appends a colored square marker followed by a space. */
    private fun appendLegendMark(builder: SpannableStringBuilder, color: Int) {
        // The color span covers only the square character at start, so the trailing space and the
        // legend text that follows keep the default color.
        val start = builder.length
        builder.append("■ ")
        builder.setSpan(ForegroundColorSpan(color), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Binds the "钱对不对" checkup row from a day check summary. A null summary gives a neutral row.
     * Otherwise counts above zero become notes. With no missing fees and nothing to check, the row
     * is OK; for example cancelled=2 and consistent=5 gives "2 单乘客取消，5 单金额和平台显示一致". Any missing
     * fee or pending check makes it a WARN row with an amber pending line.
     */
    fun renderMoneyCheck(card: ProfitRowBinder, summary: DayCheckSummary?) {
        if (summary == null) {
            card.bind(
                StatusLevel.NONE, "钱对不对",
                listOf(Pair("暂时没核对上，稍后刷新再看", null)), "看订单 ›", null
            )
            return
        }
        val notes = listOfNotNull(
            summary.cancelled.takeIf { it > 0 }?.let { "$it 单乘客取消" },
            summary.noPlatformRate.takeIf { it > 0 }?.let { "$it 单截图没有平台比例" },
            summary.other.takeIf { it > 0 }?.let { "$it 单待支付" },
        )
        // The OK branch needs both missingFee and toCheck to be zero. With no consistent orders,
        // it still shows a line saying there were no paid orders to check.
        if (summary.missingFee == 0 && summary.toCheck == 0) {
            val consistentText = if (summary.consistent > 0) {
                "${summary.consistent} 单金额和平台显示一致"
            } else {
                "没有需要核对的已支付订单"
            }
            val text = (notes + listOf(consistentText)).joinToString("，")
            card.bind(StatusLevel.OK, "钱对不对", listOf(Pair(text, null)), "看订单 ›", null)
        } else {
            // For example missingFee=1 and toCheck=3 gives "1 单缺收费明细 · 3 单金额待核对". Zero counts are
            // dropped, so one non-zero count gives a single part.
            val pending = listOfNotNull(
                summary.missingFee.takeIf { it > 0 }?.let { "$it 单缺收费明细" },
                summary.toCheck.takeIf { it > 0 }?.let { "$it 单金额待核对" },
            ).joinToString(" · ")
            // The row's action, set in applyStats, calls navigateToOrdersForDay, which reads this
            // field. So after a warning, the order list opens on the review filter.
            checkupListFilter = OrderFilter.REVIEW
            // When there are no notes and no consistent orders this text is empty, and the takeIf
            // below leaves the pending line as the only entry.
            val text = (notes + listOfNotNull(summary.consistent.takeIf { it > 0 }?.let { "$it 单一致" }))
                .joinToString("，")
            card.bind(
                StatusLevel.WARN, "钱对不对",
                listOfNotNull(
                    text.takeIf { it.isNotEmpty() }?.let { Pair(it, null) },
                    Pair(pending, ResourceIds.b_amber),
                ),
                "去处理 ›", null
            )
        }
    }

    private fun bindCompare(
        valueView: TextView,
        hintView: TextView,
        response: CompareDataResponse,
        fallbackText: String?,
        prefix: String,
    ) {
        // Shows the comparison only when the response is available and has both avg and min,
        // formatted to two decimals; an avg of 0.456 shows as 0.46. Otherwise the hint view shows
        // the fallback text, or a generic load-failure message when that is null. The two views
        // are always switched so exactly one is visible.
        if (response.isAvailable && response.avg != null && response.min != null) {
            valueView.visibility = View.VISIBLE
            hintView.visibility = View.GONE
            val avg = "%.2f".format(response.avg)
            val min = "%.2f".format(response.min)
            valueView.text = "同城同车型平均${prefix}¥${avg}，最低${prefix}¥${min}"
        } else if (fallbackText != null) {
            valueView.visibility = View.GONE
            hintView.visibility = View.VISIBLE
            hintView.text = fallbackText
        } else {
            valueView.visibility = View.GONE
            hintView.visibility = View.VISIBLE
            hintView.text = "对比数据加载失败"
        }
    }

    private fun showPer100(
        viewBinding: ProfitViewBinding,
        label: String,
        value: String,
        unit: String,
        colorRes: Int,
    ) {
        // Makes the value view visible again, because the ZeroItem and ResetItem branches of
        // showProfitResult hide it.
        viewBinding.tvPer100Label.text = label
        viewBinding.tvPer100Value.visibility = View.VISIBLE
        viewBinding.tvPer100Value.setTextColor(resolveColor(colorRes))
        viewBinding.tvPer100Value.text = buildLabelWithSuffix(value, unit)
    }

    /** Key for [statsCache]; null when no driver is known. */
    internal fun statsCacheKey(rangeId: Int, rangeStart: Long, driverUid: String?): String? =
        driverUid?.takeIf { it.isNotBlank() }?.let { "$it|$rangeId|$rangeStart" }

    /** Any failure while querying connectivity counts as online. */
    private fun isNetworkAvailable(): Boolean {
        try {
            val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            return true
        }
    }

    /** Shows the follow prompt once per driver after the first calculation with valid orders. */
    internal fun showWechatPromptOnce(result: ProfitResult, driverUid: String) {
        // Shown only when the result has at least one valid order and the fragment is attached,
        // since requireContext would throw otherwise.
        if (result.incomeMetrics.validOrderCount > 0 && isAdded) {
            val context = requireContext()
            val prefs = context.applicationContext.getSharedPreferences("sinan_once", Context.MODE_PRIVATE)
            val key = "wechat_prompted_$driverUid"
            // The per-driver flag is written before the sheet is shown, so the prompt is not shown
            // again for that driver even if the sheet is closed without a choice.
            if (!prefs.getBoolean(key, false)) {
                prefs.edit().putBoolean(key, true).apply()
                val density = context.resources.displayMetrics.density
                val container = ProfileViewFactory.createSheetLayout(context)
                val dialog = OrderDialogs.createBottomSheet(context, container)
                val title = TextView(context)
                title.text = "账算好了"
                title.textSize = 19.0f
                title.setTypeface(title.typeface, Typeface.BOLD)
                title.setTextColor(-1117449)
                container.addView(title)
                val message = TextView(context)
                message.text = "关注星途公众号，及时收到版本更新和跑车经营内容。"
                message.textSize = 14.0f
                message.setTextColor(-3682084)
                message.setPadding(0, (8 * density).toInt(), 0, 0)
                container.addView(message)
                val qrButton = ProfileViewFactory.createButton(context, "查看二维码", true)
                qrButton.setOnClickListener(DispatchClickListener(dialog, 16, context))
                container.addView(qrButton)
                val laterButton = ProfileViewFactory.createButton(context, "以后再说", false)
                laterButton.setOnClickListener(DialogDismissClickListener(dialog, 7))
                container.addView(laterButton)
                dialog.show()
            }
        }
    }

    companion object {
        private const val TAG = "ProfitCalcFrag"
        private const val LOCAL_CALC_THRESHOLD = 500
        /**
         * Items of the order-type spinner, in spinner position order. Index 0 must stay "全部",
         * because resetFilters uses ORDER_TYPES[0] as "no filter".
         */
        private val ORDER_TYPES = listOf("全部", "快车", "优享", "舒适", "商务", "豪华")

        @Volatile var lastDriverUid: String? = null
        /**
         * Read and cleared in onViewCreated, so a date set here affects only the next view
         * creation of this page.
         */
        @Volatile private var pendingDayDate: LocalDate? = null
        val statsCache = ConcurrentHashMap<String, StatsSnapshot>()

        /** The next view of this page opens the day view on [date] (set from an order receipt). */
        fun setPendingDayDate(date: LocalDate?) {
            pendingDayDate = date
        }

        /** Drops every cached stats snapshot */
        fun clearStatsCache() {
            statsCache.clear()
        }

        /** Drops the cached stats, the remembered driver and the cached profit lines. */
        @JvmStatic
        fun reset() = ProfitResetKt.reset()
    }

    fun setRangeOffset(offset: Int) {
        // Writes only the offset of the range that is selected now; the other two ranges keep
        // theirs.
        when (currentRangeId) {
            ViewIds.btnRangeWeek -> weekOffset = offset
            ViewIds.btnRangeMonth -> monthOffset = offset
            else -> dayOffset = offset
        }
    }

    /**
     * Truncates toward zero; at density 2.75, 1dp becomes 2px.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    /**
     * 从收益页跳转到订单页（带时间筛选）
     * @param dayStart 当天起始时间戳（毫秒）
     */
    fun navigateToOrdersForDay(dayStart: Long) {
        // Opens the order list for one day, from dayStart to dayStart plus 86,400,000 ms, using
        // the current checkupListFilter name. The transaction is added to the back stack so back
        // returns here.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(
            ViewIds.navHostFragment,
            OrderListFragment().apply {
                arguments = Bundle().apply {
                    putLong("dayStart", dayStart)
                    putLong("dayEnd", dayStart + 24 * 60 * 60 * 1000L)
                    putString("filter", checkupListFilter.name)
                }
            },
            null
        )
        transaction.addToBackStack(null)
        // The list's back button asks for the wallet; this page is only CREATED while on the back stack.
        parentFragmentManager.let { fm -> fm.setFragmentResultListener(OrderProcessFragment.RESULT_BACK_TO_WALLET, requireActivity()) { _, _ -> fm.popBackStack() } }
        transaction.commit()
    }

    /**
     * 异步刷新建议区；版本号随每次刷新递增
     */
    internal fun launchAdviceRefresh() {
        // Does nothing until a profit result exists; showCalculating clears it, so a refresh
        // during a calculation is skipped.
        val result = lastProfitResult ?: return
        // Each refresh gets a higher version. The range, offset and order list are copied into
        // locals before launch, so later changes to the fields do not alter this request.
        val version = ++adviceEntryVersion
        val rangeKey = this.rangeKey
        val offset = currentOffset
        val orders = currentOrders
        viewLifecycleOwner.lifecycleScope.launch {
            loadAdviceEntry(rangeKey, offset, orders, result, version)
        }
    }

    /**
     * 在里程环区域内联显示加载状态：旋转环形图并显示状态文字
     */
    fun showMileageLoading(text: String) {
        if (_binding == null) return
        // 0 is View.VISIBLE. The method returns early when the view or either ring view is
        // missing.
        val container = view?.findViewById<android.view.View>(ViewIds.mileage_ring_container) ?: return
        if (container.visibility != 0) container.visibility = 0

        val ring = view?.findViewById<ImageView>(ViewIds.mileage_ring) ?: return
        // The animator is created only on the first call and turns once every 800 ms forever.
        // Later calls only update the status text until hideInlineRing cancels it and sets it to
        // null.
        if (inlineRingAnimator == null) {
            inlineRingAnimator = android.animation.ObjectAnimator.ofFloat(ring, "rotation", 0f, 360f).apply {
                repeatMode = android.animation.ObjectAnimator.RESTART
                repeatCount = android.animation.ObjectAnimator.INFINITE
                duration = 800
                start()
            }
        }

        val tvStatus = view?.findViewById<TextView>(ViewIds.tvStatusText)
        if (tvStatus != null) {
            tvStatus.text = text
            tvStatus.visibility = 0
        }
    }

    /** 数据加载失败时的错误提示（页面不留空） */
    internal fun showLoadError(message: String) {
        // Does nothing when the view is gone. 8 is View.GONE. Tapping the pill calls
        // loadStats(false), which clears the stats cache and computes again.
        val b = _binding ?: return
        // 1. 重置仪表盘
        b.gaugeBreakEven.clear()
        // 2. 标题恢复为"估算利润"
        b.tvHeroLabel.text = "估算利润"
        b.tvHeroProfitChip.visibility = 8
        // 3. Hero 卡：金额显示 "—"，胶囊显示重试，副标题显示错误信息
        b.tvHeroProfit.text = "—"
        b.tvHeroProfit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52f)
        b.tvHeroProfit.setTextColor(resolveColor(ResourceIds.b_text))
        b.tvHeroPill.text = "加载失败 · 点这里重试"
        b.tvHeroPill.setBackgroundResource(DrawableIds.bg_b_pill_amber_outline)
        b.tvHeroPill.setTextColor(resolveColor(ResourceIds.b_amber))
        b.tvHeroPill.setOnClickListener { loadStats(false) }
        b.tvHeroSub.text = message
        // 4. 隐藏每百公里指标和核对卡
        b.layoutPer100.visibility = 8
        b.cardCheckup.visibility = 8
    }

    private fun toggleSourcePanel() {
        // Each call flips the flag, and both the arrow text and the panel visibility follow the
        // new value.
        sourcePanelExpanded = !sourcePanelExpanded
        _binding!!.tvHourlyRateSourceToggle.text =
            if (sourcePanelExpanded) "数据来源 ▼" else "数据来源 ▶"
        _binding!!.layoutHourlyRateSource.visibility = if (sourcePanelExpanded) 0 else 8
    }

    /** 收益入口：有成本间隙先补成本，其次按是否有打卡里程分流 */
    private fun handleProfitEntryClick() {
        // Missing costs win over everything, so the cost sheet opens even when clock mileage
        // exists. Without missing costs, the profit card opens only when the last result has clock
        // mileage. If no result is loaded, the checkin sheet opens.
        val result = lastProfitResult
        if (costGaps.isNotEmpty()) {
            loadCostPeriods()
        } else if (result != null && result.hasClockMileage) {
            showDetailSection(ProfitCategory.PROFIT)
        } else {
            showCheckin()
        }
    }

    private fun toggleMileageDetail() {
        mileageDetailExpanded = !mileageDetailExpanded
        updateCardVisibility()
    }

    private fun handleMileageEntryClick() {
        // With no loaded result this falls through to the checkin sheet, like a result without
        // clock mileage.
        val result = lastProfitResult
        if (result != null && result.hasClockMileage) {
            showDetailSection(ProfitCategory.MILEAGE)
        } else {
            showCheckin()
        }
    }

    private fun toggleOrderDetail() {
        // The order detail list is shown or hidden directly here, without going through
        // updateCardVisibility.
        orderDetailExpanded = !orderDetailExpanded
        _binding!!.tvOrderDetailToggle.text =
            if (orderDetailExpanded) "收起明细 ▲" else "查看明细 ▶"
        _binding!!.rvOrderDetail.visibility = if (orderDetailExpanded) 0 else 8
    }

    private fun toggleExpenseDetail() {
        expenseDetailExpanded = !expenseDetailExpanded
        updateCardVisibility()
    }

    private fun buildLabelWithSuffix(label: String, suffix: String): SpannableStringBuilder {
        // ("12", "单") gives "12 单". The space and the suffix are drawn at half size in gray, and
        // the label keeps the view's own size and color.
        val ssb = SpannableStringBuilder(label)
        val start = ssb.length
        ssb.append(" ").append(suffix)
        ssb.setSpan(
            android.text.style.RelativeSizeSpan(0.5f),
            start, ssb.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 后缀使用灰色
        ssb.setSpan(
            android.text.style.ForegroundColorSpan(0xFF8B97A8.toInt()),
            start, ssb.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    /** 收入面板在网格与区间两种模式间切换 */
    private fun toggleIncomePanel() {
        incomeInnerPanel = if (incomeInnerPanel == ChartMode.GRID) ChartMode.INTERVAL else ChartMode.GRID
        updateIncomeInnerPanel()
    }

    // ---- Platform drawers & flow distribution ----

    fun renderPlatformDrawers(breakdowns: List<PlatformBreakdown>) {
        // All three drawers are emptied first, so repeated renders replace the rows instead of
        // adding more. A platform gets a cancelled row only when it has cancellations. The padding
        // values are raw pixels.
        val b = _binding!!
        b.layoutFlowDrawer.removeAllViews()
        b.layoutValidDrawer.removeAllViews()
        b.layoutCancelledDrawer.removeAllViews()

        if (breakdowns.isEmpty()) return

        val ctx: Context = requireContext()
        for (bd in breakdowns) {
            b.layoutFlowDrawer.addView(
                TextView(ctx).apply {
                    text = "${bd.platformName}  ¥${"%.2f".format(bd.totalAmount)}"
                    textSize = 13f
                    setTextColor(0xFFC7D0DC.toInt())
                    setPadding(0, 4, 0, 4)
                }
            )
            b.layoutValidDrawer.addView(
                TextView(ctx).apply {
                    text = "${bd.platformName}  有效${bd.effectiveCount}单"
                    textSize = 13f
                    setTextColor(0xFFC7D0DC.toInt())
                    setPadding(0, 4, 0, 4)
                }
            )
            if (bd.cancelledCount > 0) {
                b.layoutCancelledDrawer.addView(
                    TextView(ctx).apply {
                        text = "${bd.platformName}  取消${bd.cancelledCount}单"
                        textSize = 13f
                        setTextColor(0xFFC7D0DC.toInt())
                        setPadding(0, 4, 0, 4)
                    }
                )
            }
        }
    }

    /**
     * Split the flow amount across platforms by proportion.
     */
    fun renderFlowDistribution(breakdowns: List<PlatformBreakdown>) {
        // An empty list or a total of zero or less hides the view, which also avoids dividing by
        // zero below.
        if (breakdowns.isEmpty()) {
            _binding!!.let { b ->
                b.tvFlowDistribution.text = ""
                b.tvFlowDistribution.visibility = View.GONE
            }
            return
        }

        val totalFlow = breakdowns.sumOf { it.totalAmount }

        if (totalFlow <= 0) {
            _binding!!.let { b ->
                b.tvFlowDistribution.text = ""
                b.tvFlowDistribution.visibility = View.GONE
            }
            return
        }

        _binding!!.let { b ->
            b.tvFlowDistribution.visibility = View.VISIBLE
            val sb = StringBuilder("平台流水\n")
            for (bd in breakdowns) {
                // Each share is rounded on its own line. A: 60 and B: 40 give 60% and 40%, but
                // three equal platforms give 33% each, which sums to 99%.
                val ratio = bd.totalAmount / totalFlow
                sb.append("${bd.platformName}  ¥${"%.2f".format(bd.totalAmount)}  ${"%.0f%%".format(ratio * 100)}\n")
            }
            b.tvFlowDistribution.text = sb.toString().trim()
        }
    }

    // ---- Checkin sheet (delegated to CheckinSheetController) ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onViewCreated, so the controller lives as long as the
        // fragment. Its callbacks reach back through this fragment.
        checkinController = CheckinSheetController(
            this, ocrService, mileageRecordDao, refuelRecordDao, apiService, driverUUIDProvider
        )
    }

    fun renderProfitResult(
        profitResult: ProfitResult,
        energyCompare: CompareDataResponse,
        fixedCompare: CompareDataResponse,
        emptyCompare: CompareDataResponse?,
        todayKey: String?,
        monthKey: String?,
        historyKey: String?
    ) {
        // Fills the income, expense, mileage and profit cards from one result, then calls
        // showProfitResult for the hero and KPI area. It reads costGaps, so applyStats sets
        // costGaps before calling it.
        val binding = _binding!!

        // The data-nature tag of each card is fixed, not taken from the result: income is REAL,
        // expense and mileage are ESTIMATED, and profit is AI_ESTIMATED.
        val nature = DataNature.REAL
        binding.tvIncomeDataNature.text = nature.label
        binding.tvIncomeDataNature.setTextColor(nature.color)
        binding.tvTotalFlowValue.text = String.format("¥%.2f", profitResult.todayTotalFlow)
        val metrics = profitResult.incomeMetrics
        binding.tvValidOrderCount.text = metrics.validOrderCount.toString()
        binding.tvCancelledCount.text = metrics.cancelledOrderCount.toString()
        binding.tvIncomeSummary.text = String.format("¥%.2f", profitResult.todayTotalFlow)
        val breakdown = profitResult.platformBreakdownList
        // These three calls use the calculator's platform breakdown. filterByOrderType later calls
        // them again with a breakdown built from the filtered orders.
        renderPlatformDrawers(breakdown)
        renderFlowDistribution(breakdown)
        updateOrderCountDistribution(breakdown)
        // With no valid orders the average shows "—" even when avgFlow has a value.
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
        // Each price bucket is formatted by PriceRangeLabelFormatter, and the buckets are joined
        // with "；".
        val priceDistText = when {
            metrics.priceDistribution.isNotEmpty() ->
                metrics.priceDistribution.joinToString("；", transform = PriceRangeLabelFormatter())
            else -> "—"
        }
        binding.tvPriceRangeDistribution.text = "客单价分布: $priceDistText"
        // The busiest hour is the first one with the highest order count.
        binding.tvHourDensity.text = if (metrics.hourDensity.isNotEmpty()) {
            // A busiest hour with zero orders still shows "—".
            val busiest = metrics.hourDensity.maxByOrNull { it.orderCount }
            if (busiest != null && busiest.orderCount > 0) "时段密度: ${busiest.densityLabel}" else "时段密度: —"
        } else "时段密度: —"

        val finance = _binding!!
        val costNature = DataNature.ESTIMATED
        finance.tvExpenseDataNature.text = costNature.label
        finance.tvExpenseDataNature.setTextColor(costNature.color)
        // When energyMissing is non-null, its value is shown as the missing part and energyCost is
        // ignored.
        finance.tvEnergyCostValue.text = profitResult.energyMissing?.let { "未填（缺$it）" }
            ?: "¥%.2f".format(profitResult.energyCost)
        finance.tvEnergyCostSource.text = profitResult.energyCostSource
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
        // The check below runs after the natural-day text was set, so for a company-provided
        // vehicle with no natural-day cost it replaces that text with a prompt to complete the
        // profile.
        finance.tvVehicleAcquireTypeLabel.text = profitResult.vehicleAcquireTypeLabel
        // Ask to complete the profile when a company-provided vehicle has no natural-day fixed cost.
        if (profitResult.fixedCostByNaturalDay <= 0.0 &&
            profitResult.vehicleAcquireTypeLabel?.contains("公司提供") == true) {
            finance.tvFixedCostByNaturalDay.text =
                "—（请完善档案：基础任务量/合同模板）"
        }
        // While any cost is missing, the summary shows "未填" even if some cost figures exist.
        finance.tvExpenseSummary.text = if (costGaps.isNotEmpty()) {
            "未填"
        } else {
            // Energy is added only when positive. Energy 0 with fixed 30 gives ¥30.00, and energy
            // 20.5 with fixed 30 gives ¥50.50.
            val vehicleCost = profitResult.energyCost.takeIf { it > 0 }?.plus(profitResult.rangeFixedCost) ?: profitResult.rangeFixedCost
            "¥%.2f".format(vehicleCost)
        }
        // The three phrase keys arrive from applyStats as the snapshot's energy, fixed-cost and
        // empty-rate phrases. They are the fallback texts bindCompare shows when a comparison is
        // unavailable.
        bindCompare(finance.tvEnergyCompareText, finance.tvEnergyPhrase, energyCompare, todayKey, "能耗")
        bindCompare(finance.tvFixedCostCompareText, finance.tvFixedCostPhrase, fixedCompare, monthKey, "固定分摊")

        val distance = _binding!!
        distance.tvMileageDataNature.text = costNature.label
        distance.tvMileageDataNature.setTextColor(costNature.color)
        // Total mileage needs both clock readings; without them no number is shown.
        if (profitResult.hasClockMileage) {
            distance.tvTotalMileageValue.text = String.format("%.1f km", profitResult.operatingMileage)
            distance.tvMileageSummary.text = String.format("%.1f km", profitResult.operatingMileage)
        } else {
            distance.tvTotalMileageValue.text = "未打卡，无法计算"
            distance.tvMileageSummary.text = "未打卡"
        }
        val breakdownList = profitResult.platformBreakdownList
        distance.tvMileageBreakdown.visibility = if (breakdownList.isNotEmpty()) View.VISIBLE else View.GONE
        if (breakdownList.isNotEmpty()) {
            distance.tvMileageBreakdown.text = breakdownList.joinToString(
                separator = "\n",
                transform = PlatformBreakdownFormatter()
            )
        }
        // Order mileage is shown even without clock mileage, while empty mileage and commute need
        // the clock.
        distance.tvOrderMileageValue.text = String.format("%.1f km", profitResult.orderMileage)
        distance.tvEmptyMileageValue.text = if (profitResult.hasClockMileage) {
            "%.1f km".format(profitResult.emptyMileage)
        } else "未打卡，无法计算"

        distance.tvCommuteMileageValue.text = if (profitResult.hasClockMileage) "已含在打卡总里程内" else "未打卡，无法计算"
        // The rate is a fraction: 0.235 becomes 23.5 and shows as "24%", because the formatter
        // rounds half up.
        distance.tvEmptyRateValue.text = profitResult.emptyRate?.let { "%.0f%%".format(it * 100) }
            ?: "—"
        distance.tvEmptyRateText.text = profitResult.emptyRateText
        // The empty-rate comparison is rebound only for past periods. For the current period its
        // views keep their old text, and updateCardVisibility hides that section anyway.
        if (!isCurrentPeriod() && emptyCompare != null) {
            bindCompare(distance.tvEmptyRateCompareText, distance.tvEmptyRatePhrase, emptyCompare, historyKey, "空驶率")
        }

        val earning = _binding!!
        val calcNature = DataNature.AI_ESTIMATED
        earning.tvProfitDataNature.text = calcNature.label
        earning.tvProfitDataNature.setTextColor(calcNature.color)
        // Missing costs take priority over the sign of realProfit. A negative profit is shown as
        // "-¥" plus its absolute value in red, and zero counts as non-negative.
        if (costGaps.isNotEmpty()) {
            earning.tvRealProfitValue.text = "暂无法计算"
            earning.tvRealProfitValue.setTextColor(resolveColor(R.color.b_amber))
            earning.tvProfitSummary.text = "暂无法计算"
            earning.tvProfitSummary.setTextColor(resolveColor(R.color.b_amber))
        } else if (profitResult.realProfit < 0) {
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

        // Uses the first available level in list order. Only when none is available does it fall
        // back to realHourlyRate and hide the "estimated" label and source.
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
        // The four rows follow the list by index. A list shorter than four, or an unavailable
        // level, leaves that row as "暂无数据".
        listOf(
            earning.tvHourlyRateLevel1,
            earning.tvHourlyRateLevel2,
            earning.tvHourlyRateLevel3,
            earning.tvHourlyRateLevel4
        ).forEachIndexed { index, textView ->
            val level = hourlyLevels.getOrNull(index)
            // Labels are fixed per row index, not taken from the level, so the order of
            // hourlyRateLevels must match them.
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
        // Missing costs block per-km profit, net per-km and the break-even figures, and the clock
        // hint is hidden because the cost gap is the first thing to fix.
        if (costGaps.isNotEmpty()) {
            earning.tvPerKmProfit.text = "成本未填"
            earning.tvPerKmProfit.setTextColor(resolveColor(R.color.b_amber))
            earning.tvNetPerKmProfit.text = "成本未填"
            earning.tvNetPerKmProfit.setTextColor(resolveColor(R.color.b_amber))
            earning.layoutProfitClockHint.visibility = View.GONE
            earning.tvBreakEvenKm.text = "—"
            earning.tvBreakEvenOrderCount.text = "—"
            earning.tvAiHint.text = "成本信息未完善，填好后再算每公里毛利、纯利和回本线"
        } else {
            // Per-km values need both clock mileage and a per-km profit. If net per-km is null on
            // its own, just that view shows "—".
            if (profitResult.hasClockMileage && breakEven.perKmProfit != null) {
                earning.layoutProfitClockHint.visibility = View.GONE
                earning.tvPerKmProfit.textSize = 18f
                earning.tvPerKmProfit.setTextColor(resolveColor(if (breakEven.perKmProfit < 0) R.color.b_coral else R.color.b_cyan))
                earning.tvPerKmProfit.text = if (breakEven.perKmProfit < 0) {
                    "-¥%.2f/km".format(-breakEven.perKmProfit)
                } else {
                    "¥%.2f/km".format(breakEven.perKmProfit)
                }
                val netPerKm = breakEven.netPerKmProfit
                earning.tvNetPerKmProfit.textSize = 18f
                if (netPerKm != null) {
                    earning.tvNetPerKmProfit.setTextColor(
                        resolveColor(if (netPerKm < 0) R.color.b_coral else R.color.b_lime)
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
                earning.tvPerKmProfit.setTextColor(resolveColor(R.color.b_amber))
                earning.tvNetPerKmProfit.text = "未打卡，无法计算"
                earning.tvNetPerKmProfit.textSize = 13f
                earning.tvNetPerKmProfit.setTextColor(resolveColor(R.color.b_amber))
                earning.layoutProfitClockHint.visibility = View.VISIBLE
                // The button text depends on whether the start clock is already recorded, so it
                // asks for the missing end or start reading.
                earning.btnProfitGoClock.text = if (profitResult.hasStartClock) "去收车打卡" else "去出车打卡"
                earning.tvBreakEvenKm.text = "未打卡，无法计算"
            }
            // Break-even order count keeps two decimals, so 12.5 shows as "12.50 单".
            earning.tvBreakEvenOrderCount.text = breakEven.breakEvenOrderCount?.let { "%.2f 单".format(it) }
                ?: "—"
            // A blank hint from the calculator is replaced by a fixed "not enough mileage data"
            // message.
            earning.tvAiHint.text = breakEven.aiHintText.takeIf { it.isNotBlank() }
                ?: "里程数据不足，无法计算盈亏平衡点"
        }

        // Runs last, so the hero and funnel overwrite anything shared with the cards. applyStats
        // may then overwrite the hero profit in day view.
        showProfitResult(profitResult)
    }

    fun updateOrderCountDistribution(platformBreakdown: List<PlatformBreakdown>) {
        // An empty breakdown clears and hides the text; otherwise there is one line per platform,
        // in the given order.
        if (platformBreakdown.isEmpty()) {
            _binding!!.tvOrderCountDistribution.text = ""
            _binding!!.tvOrderCountDistribution.visibility = android.view.View.GONE
            return
        }
        _binding!!.tvOrderCountDistribution.visibility = android.view.View.VISIBLE

        val sb = buildString {
            append("单量平台分布:\n")
            for (pb in platformBreakdown) {
                append("${pb.platformName} 有效${pb.effectiveCount}单 · 取消${pb.cancelledCount}单\n")
            }
        }
        _binding!!.tvOrderCountDistribution.text = sb.trim()
    }

    override fun onDestroyView() {
        // Stops the jobs and the ring animator before nulling the binding, so code after this
        // point sees _binding as null and the early-return checks take effect.
        super.onDestroyView()
        calcProgressJob?.cancel()
        calcProgressJob = null
        aggregationStatusJob?.cancel()
        aggregationStatusJob = null
        hideInlineRing()
        _binding = null
    }

    /** 展开指定卡片；再次点击已展开的卡片则全部收起。 */
    fun toggleCard(card: ProfitCategory) {
        // Clicking the card that is already open sets NONE, so all cards collapse.
        expandedCard = if (expandedCard == card) ProfitCategory.NONE else card
        updateCardVisibility()
    }

    /** 展开指定卡片（已展开时保持展开），其余收起。 */
    private fun showDetailSection(card: ProfitCategory) {
        expandedCard = card
        updateCardVisibility()
    }

    /** 点击收入抽屉 toggle：展开指定抽屉、收起已展开的（同一时间最多一个）。 */
    fun toggleIncomeDrawer(drawer: IncomeDrawer) {
        // Tapping the open drawer closes it; tapping another one opens it and closes the rest. The
        // toggle texts follow the same state.
        incomeDrawer = if (incomeDrawer == drawer) IncomeDrawer.NONE else drawer
        val binding = _binding!!
        binding.layoutFlowDrawer.visibility = if (incomeDrawer == IncomeDrawer.FLOW) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutValidDrawer.visibility = if (incomeDrawer == IncomeDrawer.VALID) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutCancelledDrawer.visibility = if (incomeDrawer == IncomeDrawer.CANCELLED) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvFlowDrawerToggle.text = if (incomeDrawer == IncomeDrawer.FLOW) "总流水▲" else "总流水▼"
        binding.tvValidDrawerToggle.text = if (incomeDrawer == IncomeDrawer.VALID) "有效订单▲" else "有效订单▼"
        binding.tvCancelledDrawerToggle.text = if (incomeDrawer == IncomeDrawer.CANCELLED) "取消单▲" else "取消单▼"
    }

    fun appendDeltaText(preview: SpannableStringBuilder, stats: ProfitDelta) {
        // Math.rint rounds half to even: a ratio of -0.125 gives 12 and "↓ 12%", while 0.135 gives
        // 14 and "↑ 14%". Trends other than UP, DOWN and SAME add nothing.
        val pct = Math.rint(kotlin.math.abs(stats.ratio) * 100).toInt()
        when (stats.trend) {
            TrendDirection.UP -> appendColoredText(preview, "↑ ${pct}%", ResourceIds.b_lime)
            TrendDirection.DOWN -> appendColoredText(preview, "↓ ${pct}%", ResourceIds.b_amber)
            TrendDirection.SAME -> {
                preview.append("和平时差不多")
            }
            else -> Unit
        }
    }

    fun updateDateSelector() {
        val binding = _binding!!
        // The label comes from the current range and its offset, so call this after changing
        // either.
        val label = PeriodUtil.formatPeriodLabel(currentOffset, rangeKey)
        binding.tvDateSelector.text = label
    }

    override fun onResume() {
        super.onResume()
        // Returning from the cost profile always recomputes with the cache cleared, and the upload
        // check is skipped then.
        if (reloadOnResume) {
            reloadOnResume = false
            android.util.Log.d("ProfitCalcFrag", "从成本资料页返回，重算智数页")
            loadStats(false)
        } else {
            // 订单上传时间晚于上次加载统计时，自动刷新
            val lastUploadTime = OrderSubmitViewModel.getLastUploadSuccessTime()
            // A zero lastStatsLoadTime means no load has started, and then onResume does not
            // refresh. loadStats(true) may still use the cache, but loadStats rejects entries
            // saved before the last upload anyway.
            if (lastUploadTime > lastStatsLoadTime && lastStatsLoadTime > 0L) {
                android.util.Log.d("ProfitCalcFrag", "检测到订单上传，自动刷新智数页")
                loadStats(true)
            }
        }
    }

    fun showOrders(orders: List<Order>) {
        // Keeps currentOrders in step with the adapter; orderAdapter is null until onViewCreated
        // creates it.
        currentOrders = orders
        orderAdapter?.updateOrders(orders)
    }

    fun updateRangeButtons() {
        // The buttons and ids lists must stay in the same order, because they are matched by
        // index.
        val buttons = listOf(_binding!!.btnRangeDay, _binding!!.btnRangeWeek, _binding!!.btnRangeMonth)
        val ids = listOf(ViewIds.btnRangeDay, ViewIds.btnRangeWeek, ViewIds.btnRangeMonth)
        buttons.forEachIndexed { i, btn ->
            val selected = ids[i] == currentRangeId
            btn.isSelected = selected
            btn.setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }

    /**
     * The layout root is cast to ScrollView, so the root of that layout must be a ScrollView. The
     * views passed in are looked up once here and kept in the binding until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_profit_calculation, container, false)
        // Views are handed over in ProfitViewBinding's constructor order.
        _binding = ProfitViewBinding(
            view as ScrollView,
            view.findViewById(ViewIds.barBExpense),
            view.findViewById(ViewIds.barBIncome),
            view.findViewById(ViewIds.btnClockGuideAction),
            view.findViewById(ViewIds.btnPer100FillCost),
            view.findViewById(ViewIds.btnPer100Share),
            view.findViewById(ViewIds.btnProfitGoClock),
            view.findViewById(ViewIds.btnRangeDay),
            view.findViewById(ViewIds.btnRangeMonth),
            view.findViewById(ViewIds.btnRangeWeek),
            view.findViewById(ViewIds.cardAdviceEntry),
            view.findViewById(ViewIds.cardCheckup),
            view.findViewById(ViewIds.cardExpenseAccount),
            view.findViewById(ViewIds.cardIncomeAccount),
            view.findViewById(ViewIds.cardMileageAccount),
            view.findViewById(ViewIds.cardProfitAccount),
            view.findViewById(ViewIds.gaugeBreakEven),
            view.findViewById(ViewIds.hourBars),
            view.findViewById(ViewIds.layoutBBalance),
            view.findViewById(ViewIds.layoutBHero),
            view.findViewById(ViewIds.layoutBHours),
            view.findViewById(ViewIds.layoutCancelledDrawer),
            view.findViewById(ViewIds.layoutCheckupRows),
            view.findViewById(ViewIds.layoutClockGuide),
            view.findViewById(ViewIds.layoutEmptyRateCompare),
            view.findViewById(ViewIds.layoutEnergyCompare),
            view.findViewById(ViewIds.layoutExpenseCompareDetail),
            view.findViewById(ViewIds.layoutExpenseContent),
            view.findViewById(ViewIds.layoutExpenseHeader),
            view.findViewById(ViewIds.layoutFixedCostCompare),
            view.findViewById(ViewIds.layoutFlowDrawer),
            view.findViewById(ViewIds.layoutHourlyRateSource),
            view.findViewById(ViewIds.layoutIncomeContent),
            view.findViewById(ViewIds.layoutIncomeGridRow1),
            view.findViewById(ViewIds.layoutIncomeGridRow2),
            view.findViewById(ViewIds.layoutIncomeHeader),
            view.findViewById(ViewIds.layoutIntervalAnalysis),
            view.findViewById(ViewIds.layoutIntervalAnalysisHeader),
            view.findViewById(ViewIds.layoutMileageContent),
            view.findViewById(ViewIds.layoutMileageDetailCompare),
            view.findViewById(ViewIds.layoutMileageGap),
            view.findViewById(ViewIds.layoutMileageHeader),
            view.findViewById(ViewIds.layoutPer100),
            view.findViewById(ViewIds.layoutProfitClockHint),
            view.findViewById(ViewIds.layoutProfitContent),
            view.findViewById(ViewIds.layoutProfitHeader),
            view.findViewById(ViewIds.layoutProfitRange),
            view.findViewById(ViewIds.layoutValidDrawer),
            view.findViewById(ViewIds.mileage_ring),
            view.findViewById(ViewIds.mileage_ring_container),
            view.findViewById(ViewIds.rvOrderDetail),
            view.findViewById(ViewIds.spinnerOrderType),
            view.findViewById(ViewIds.tileKpiMileage),
            view.findViewById(ViewIds.tileKpiNetPerKm),
            view.findViewById(ViewIds.tvAdviceEntryText),
            view.findViewById(ViewIds.tvAiHint),
            view.findViewById(ViewIds.tvAvgFlow),
            view.findViewById(ViewIds.tvBExpense),
            view.findViewById(ViewIds.tvBIncome),
            view.findViewById(ViewIds.tvBLegend),
            view.findViewById(ViewIds.tvBPeak),
            view.findViewById(ViewIds.tvBestEfficiencyHour),
            view.findViewById(ViewIds.tvBestRevenueHour),
            view.findViewById(ViewIds.tvBreakEvenKm),
            view.findViewById(ViewIds.tvBreakEvenOrderCount),
            view.findViewById(ViewIds.tvCancelledCount),
            view.findViewById(ViewIds.tvCancelledDrawerToggle),
            view.findViewById(ViewIds.tvCheckupCount),
            view.findViewById(ViewIds.tvClockEndPill),
            view.findViewById(ViewIds.tvClockGuideText),
            view.findViewById(ViewIds.tvClockStartPill),
            view.findViewById(ViewIds.tvCommuteMileageValue),
            view.findViewById(ViewIds.tvDateSelector),
            view.findViewById(ViewIds.tvEditCost),
            view.findViewById(ViewIds.tvEmptyMileageValue),
            view.findViewById(ViewIds.tvEmptyRateCompareText),
            view.findViewById(ViewIds.tvEmptyRatePhrase),
            view.findViewById(ViewIds.tvEmptyRateText),
            view.findViewById(ViewIds.tvEmptyRateValue),
            view.findViewById(ViewIds.tvEnergyCompareText),
            view.findViewById(ViewIds.tvEnergyCostSource),
            view.findViewById(ViewIds.tvEnergyCostValue),
            view.findViewById(ViewIds.tvEnergyPhrase),
            view.findViewById(ViewIds.tvEstimatedLabel),
            view.findViewById(ViewIds.tvEstimatedSource),
            view.findViewById(ViewIds.tvExpenseArrow),
            view.findViewById(ViewIds.tvExpenseCompareTitle),
            view.findViewById(ViewIds.tvExpenseDataNature),
            view.findViewById(ViewIds.tvExpenseDetailToggle),
            view.findViewById(ViewIds.tvExpenseSummary),
            view.findViewById(ViewIds.tvFixedCostByNaturalDay),
            view.findViewById(ViewIds.tvFixedCostByOperatingDay),
            view.findViewById(ViewIds.tvFixedCostCompareText),
            view.findViewById(ViewIds.tvFixedCostPhrase),
            view.findViewById(ViewIds.tvFlowDistribution),
            view.findViewById(ViewIds.tvFlowDrawerToggle),
            view.findViewById(ViewIds.tvFunnelExpense),
            view.findViewById(ViewIds.tvFunnelFlow),
            view.findViewById(ViewIds.tvFunnelLeft),
            view.findViewById(ViewIds.tvFunnelLeftLabel),
            view.findViewById(ViewIds.tvHeroLabel),
            view.findViewById(ViewIds.tvHeroPill),
            view.findViewById(ViewIds.tvHeroProfit),
            view.findViewById(ViewIds.tvHeroProfitChip),
            view.findViewById(ViewIds.tvHeroSub),
            view.findViewById(ViewIds.tvHourDensity),
            view.findViewById(ViewIds.tvHourlyRateLevel1),
            view.findViewById(ViewIds.tvHourlyRateLevel2),
            view.findViewById(ViewIds.tvHourlyRateLevel3),
            view.findViewById(ViewIds.tvHourlyRateLevel4),
            view.findViewById(ViewIds.tvHourlyRateSourceToggle),
            view.findViewById(ViewIds.tvHourlyRateValue),
            view.findViewById(ViewIds.tvIncomeArrow),
            view.findViewById(ViewIds.tvIncomeDataNature),
            view.findViewById(ViewIds.tvIncomeSummary),
            view.findViewById(ViewIds.tvIntervalAnalysisToggle),
            view.findViewById(ViewIds.tvKpiHourly),
            view.findViewById(ViewIds.tvKpiMileage),
            view.findViewById(ViewIds.tvKpiMileageChip),
            view.findViewById(ViewIds.tvKpiMileageSub),
            view.findViewById(ViewIds.tvKpiNetPerKm),
            view.findViewById(ViewIds.tvKpiNetPerKmChip),
            view.findViewById(ViewIds.tvKpiNetPerKmSub),
            view.findViewById(ViewIds.tvKpiOrders),
            view.findViewById(ViewIds.tvMaxAmountOrder),
            view.findViewById(ViewIds.tvMileageArrow),
            view.findViewById(ViewIds.tvMileageBreakdown),
            view.findViewById(ViewIds.tvMileageDataNature),
            view.findViewById(ViewIds.tvMileageDetailToggle),
            view.findViewById(ViewIds.tvMileageErrorNote),
            view.findViewById(ViewIds.tvMileageGap),
            view.findViewById(ViewIds.tvMileageSummary),
            view.findViewById(ViewIds.tvMinAmountOrder),
            view.findViewById(ViewIds.tvNetPerKmProfit),
            view.findViewById(ViewIds.tvOrderCountDistribution),
            view.findViewById(ViewIds.tvOrderDetailToggle),
            view.findViewById(ViewIds.tvOrderMileageValue),
            view.findViewById(ViewIds.tvPer100Label),
            view.findViewById(ViewIds.tvPer100Value),
            view.findViewById(ViewIds.tvPerKmProfit),
            view.findViewById(ViewIds.tvPriceRangeDistribution),
            view.findViewById(ViewIds.tvProfitArrow),
            view.findViewById(ViewIds.tvProfitDataNature),
            view.findViewById(ViewIds.tvProfitFormula),
            view.findViewById(ViewIds.tvProfitSummary),
            view.findViewById(ViewIds.tvRealProfitValue),
            view.findViewById(ViewIds.tvStatusText),
            view.findViewById(ViewIds.tvTotalFlowValue),
            view.findViewById(ViewIds.tvTotalMileageValue),
            view.findViewById(ViewIds.tvValidDrawerToggle),
            view.findViewById(ViewIds.tvValidOrderCount),
            view.findViewById(ViewIds.tvVehicleAcquireTypeLabel)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every listener sends clicks to onClick, which chooses the action by view id, so a newly
        // wired view also needs a case there.
        _binding?.tvEditCost?.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeDay.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeWeek.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeMonth.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeDay.isSelected = true
        _binding!!.btnRangeDay.setTypeface(null, android.graphics.Typeface.BOLD)
        _binding!!.tvDateSelector.setOnClickListener { v -> onClick(v) }
        _binding!!.tvHourlyRateSourceToggle.setOnClickListener { v -> onClick(v) }
        _binding!!.tvOrderDetailToggle.setOnClickListener { v -> onClick(v) }
        // 四张核心卡片：各自独立展开/收起
        _binding!!.layoutIncomeHeader.setOnClickListener { v -> onClick(v) }
        _binding!!.layoutExpenseHeader.setOnClickListener { v -> onClick(v) }
        _binding!!.layoutMileageHeader.setOnClickListener { v -> onClick(v) }
        _binding!!.layoutProfitHeader.setOnClickListener { v -> onClick(v) }
        // 展开内的对比数据 toggle
        _binding!!.tvExpenseDetailToggle.setOnClickListener { v -> onClick(v) }
        _binding!!.tvMileageDetailToggle.setOnClickListener { v -> onClick(v) }
        // 区间分析 header + 三个收入抽屉 toggle
        _binding!!.layoutIntervalAnalysisHeader.setOnClickListener { v -> onClick(v) }
        _binding!!.tvFlowDrawerToggle.setOnClickListener { v -> onClick(v) }
        _binding!!.tvValidDrawerToggle.setOnClickListener { v -> onClick(v) }
        _binding!!.tvCancelledDrawerToggle.setOnClickListener { v -> onClick(v) }
        // Created after the binding exists and before the first load, sharing
        // fingerprintCalculator with applyStats.
        aiCacheRepository = AiCacheRepository(aiAnalysisCacheDao, fingerprintCalculator)
        _binding!!.cardAdviceEntry.setOnClickListener { v -> onClick(v) }
        _binding!!.btnPer100FillCost.setOnClickListener { v -> onClick(v) }
        _binding!!.btnClockGuideAction.setOnClickListener { v -> onClick(v) }
        _binding!!.btnProfitGoClock.setOnClickListener { v -> onClick(v) }
        _binding!!.tileKpiNetPerKm.setOnClickListener { v -> onClick(v) }
        _binding!!.tileKpiMileage.setOnClickListener { v -> onClick(v) }
        _binding!!.spinnerOrderType.setAdapter(
            android.widget.ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_item, ORDER_TYPES
            ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        )
        // Any selection, including reselecting the same type, runs loadStats(false), which clears
        // the stats cache and recomputes. The type itself is applied again at the end of
        // applyStats.
        _binding!!.spinnerOrderType.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) {
                loadStats(false)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        orderAdapter = OrderDetailAdapter()
        _binding!!.rvOrderDetail.layoutManager = LinearLayoutManager(requireContext())
        _binding!!.rvOrderDetail.adapter = orderAdapter
        // 若有待跳转的目标日期，转为"日"标签的偏移查询
        val targetDay = pendingDayDate
        // A pending date opens the day range: a target three days before today gives dayOffset -3.
        // It is read once and cleared, so later view creations use the saved offsets.
        if (targetDay != null) {
            pendingDayDate = null
            currentRangeId = ViewIds.btnRangeDay
            val today = LocalDate.now()
            dayOffset = (targetDay.toEpochDay() - today.toEpochDay()).toInt()
        }
        // The range buttons, date label and first load run last, after the pending date has set
        // the range and offset.
        updateRangeButtons()
        updateDateSelector()
        loadStats(true)
    }

    /**
     * 向分组追加一行检查项：徽章、标签列与状态灯；有 onAction 时整行可点。
     */
    fun addCheckRow(
        container: android.widget.LinearLayout, status: StatusLevel, label: String,
        entries: List<Pair<CharSequence, Int?>>, actionLabel: String? = "",
        onAction: (() -> Unit)? = null,
    ): ProfitRowBinder {
        // Adds a divider before every row except the first, then a row holding a badge, a weighted
        // label column and a status dot. The whole row is clickable only when onAction is given.
        // The row is bound once with the initial status, and the returned binder lets callers such
        // as the money check rebind it later.
        val ctx = requireContext()
        // 分隔线（第一行前不加）
        if (container.childCount > 0) {
            val divider = android.view.View(ctx)
            divider.layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)
            )
            divider.setBackgroundColor(resolveColor(ResourceIds.b_track))
            container.addView(divider)
        }

        val row = android.widget.LinearLayout(ctx).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            setPadding(0, dpToPx(10), 0, dpToPx(10))
            // The 48dp minimum height holds even when a row has a single short entry.
            minimumHeight = dpToPx(48)
        }
        // 徽章
        val badge = android.widget.TextView(ctx).apply {
            gravity = android.view.Gravity.CENTER
            textSize = 12f
            paint.isFakeBoldText = true
            layoutParams = android.widget.LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)).apply {
                topMargin = dpToPx(1)
                marginEnd = dpToPx(10)
            }
        }
        // 标签列（标签+来源信息垂直排列）
        val labelCol = android.widget.LinearLayout(ctx).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            layoutParams = android.widget.LinearLayout.LayoutParams(
                0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
        }
        val labelView = android.widget.TextView(ctx).apply {
            textSize = 12f; setTextColor(resolveColor(ResourceIds.b_text_muted))
        }
        val detailView = android.widget.LinearLayout(ctx).apply {
            orientation = android.widget.LinearLayout.VERTICAL
        }
        labelCol.addView(labelView)
        labelCol.addView(detailView)
        // 状态灯
        val dot = android.widget.TextView(ctx).apply {
            textSize = 13f; setTextColor(resolveColor(ResourceIds.b_cyan)); gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dpToPx(8), 0, 0, 0)
            layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT)
        }
        // 行内不放干预按钮；徽章文字按状态给出
        val btn: String? = null
        row.addView(badge); row.addView(labelCol); row.addView(dot)
        // 整行可点，走 onAction
        if (onAction != null) {
            row.isClickable = true
            row.setOnClickListener { onAction() }
        }
        container.addView(row)
        // The returned callback holds the row's views, so the caller can bind new status to the
        // same row later. bind receives no icon text, so the badge symbol follows the status.
        val ctx2 = ProfitRowBinder(this, badge, labelView, detailView, dot)
        ctx2.bind(status, label, entries, actionLabel, btn)
        return ctx2
    }

    /** 按当前展开的卡片刷新各卡内容的显隐与箭头。 */
    fun updateCardVisibility() {
        // Opens only the content of the expanded card and sets the matching arrows. applyStats,
        // the toggles and the range change call it, so it must be rerun after any change to
        // expandedCard or to the detail flags.
        val binding = _binding!!
        binding.layoutIncomeContent.visibility = if (expandedCard == ProfitCategory.INCOME) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutExpenseContent.visibility = if (expandedCard == ProfitCategory.EXPENSE) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutMileageContent.visibility = if (expandedCard == ProfitCategory.MILEAGE) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutProfitContent.visibility = if (expandedCard == ProfitCategory.PROFIT) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvIncomeArrow.text = if (expandedCard == ProfitCategory.INCOME) "▲" else "▼"
        binding.tvExpenseArrow.text = if (expandedCard == ProfitCategory.EXPENSE) "▲" else "▼"
        binding.tvMileageArrow.text = if (expandedCard == ProfitCategory.MILEAGE) "▲" else "▼"
        binding.tvProfitArrow.text = if (expandedCard == ProfitCategory.PROFIT) "▲" else "▼"
        // 展开收入卡时回到子网格态；费用、里程卡按各自的展开标记显示明细
        if (expandedCard == ProfitCategory.INCOME) {
            incomeInnerPanel = ChartMode.GRID
            updateIncomeInnerPanel()
        }
        if (expandedCard == ProfitCategory.EXPENSE) {
            binding.layoutExpenseCompareDetail.visibility =
                if (expenseDetailExpanded) android.view.View.VISIBLE else android.view.View.GONE
            binding.tvExpenseDetailToggle.text =
                if (expenseDetailExpanded) "对比数据 ▲" else "对比数据 ▼"
        }
        if (expandedCard == ProfitCategory.MILEAGE) {
            // The empty-rate comparison also needs a past period, because renderProfitResult binds
            // it only then.
            val isPeriod = !isCurrentPeriod()
            binding.layoutMileageDetailCompare.visibility =
                if (mileageDetailExpanded) android.view.View.VISIBLE else android.view.View.GONE
            binding.layoutEmptyRateCompare.visibility =
                if (isPeriod && mileageDetailExpanded) android.view.View.VISIBLE else android.view.View.GONE
            binding.tvMileageDetailToggle.text =
                if (mileageDetailExpanded) "误差说明与对比 ▲" else "误差说明与对比 ▼"
        }
    }

    /** 刷新收入面板：子网格态显示网格行与已展开的抽屉，否则显示区间分析。 */
    fun updateIncomeInnerPanel() {
        val binding = _binding!!
        // Drawers are forced hidden in interval mode, but incomeDrawer keeps its value, so
        // switching back to grid reopens the same drawer.
        val isGrid = incomeInnerPanel == ChartMode.GRID
        binding.layoutIncomeGridRow1.visibility = if (isGrid) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutIncomeGridRow2.visibility = if (isGrid) android.view.View.VISIBLE else android.view.View.GONE
        if (!isGrid) {
            binding.layoutFlowDrawer.visibility = android.view.View.GONE
            binding.layoutValidDrawer.visibility = android.view.View.GONE
            binding.layoutCancelledDrawer.visibility = android.view.View.GONE
        } else {
            binding.layoutFlowDrawer.visibility = if (incomeDrawer == IncomeDrawer.FLOW) android.view.View.VISIBLE else android.view.View.GONE
            binding.layoutValidDrawer.visibility = if (incomeDrawer == IncomeDrawer.VALID) android.view.View.VISIBLE else android.view.View.GONE
            binding.layoutCancelledDrawer.visibility = if (incomeDrawer == IncomeDrawer.CANCELLED) android.view.View.VISIBLE else android.view.View.GONE
        }
        binding.layoutIntervalAnalysis.visibility = if (isGrid) android.view.View.GONE else android.view.View.VISIBLE
        binding.tvIntervalAnalysisToggle.text = if (isGrid) "▼" else "▲"
    }

    // ==================== 订单类型筛选 ====================
    /**
     * 按订单类型过滤订单列表并刷新所有统计面板。
     *
     * @param index 订单类型在 ORDER_TYPES 中的索引
     * @param showFeedback 是否显示Toast反馈
     */
    fun filterByOrderType(index: Int, showFeedback: Boolean) {
        // Returns before anything changes when no orders are loaded, so a type chosen before the
        // first snapshot is only applied by applyStats later. index must be a valid ORDER_TYPES
        // position.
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

        currentOrders = filteredOrders

        // 更新订单详情表格（应用过滤后的数据）
        orderAdapter?.updateOrders(filteredOrders)

        // 基于过滤后的订单重算所有统计项
        val pr = lastProfitResult ?: return
        // Binding is used directly here, so the view must exist. An order's flow is actualAmount
        // when positive, otherwise driverTotalIncome parsed as a number, otherwise 0. For example
        // actualAmount 0 with "23.5" gives 23.5, and an unparsable string gives 0.
        binding.apply {
            // 从过滤后的订单计算总流水
            val totalFlow = filteredOrders.sumOf { it.actualAmount.takeIf { amt -> amt > 0 } ?: it.driverTotalIncome.toDoubleOrNull() ?: 0.0 }
            tvTotalFlowValue.text = "¥%.2f".format(totalFlow)
            tvIncomeSummary.text = "¥%.2f".format(totalFlow)

            // 基于过滤后的数据重算所有收益统计
            // 筛选有效订单(PAID且有实收金额) 和 取消订单
            val validFiltered = filteredOrders.filter {
                // Valid orders are PAID with a positive actualAmount. Their fallback income is not
                // counted here, so an order can add to total flow without counting as valid.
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
                        com.elralio.aide.data.model.Platform.valueOf(platformName).displayName
                    } catch (_: Exception) {
                        platformName
                    }
                    // Groups by the platform enum name and shows the enum's displayName, keeping
                    // the raw name if the lookup throws. Amounts follow the same fallback rule as
                    // total flow, and distance counts only effective orders. Platforms are then
                    // sorted by effective count, most first.
                    PlatformBreakdown(
                        platformName = displayName,
                        orderCount = orders.size,
                        effectiveCount = orders.filter { it.isEffectiveOrder }.size,
                        cancelledCount = orders.filter { it.orderStatus == OrderStatus.CANCELLED }.size,
                        totalAmount = orders.sumOf { it.actualAmount.takeIf { a -> a > 0 } ?: it.driverTotalIncome.toDoubleOrNull() ?: 0.0 },
                        distance = orders.filter { it.isEffectiveOrder }.sumOf { it.distance }
                    )
                }
                .sortedByDescending { it.effectiveCount }

            renderPlatformDrawers(filteredPlatformBreakdown)
            renderFlowDistribution(filteredPlatformBreakdown)
            updateOrderCountDistribution(filteredPlatformBreakdown)

            // ===== 以下基于过滤后数据重算所有时间特征分析项 =====
            val incomeMetrics = pr.incomeMetrics
            // 筛选有效完成订单：已支付(PAID)且有实收金额 且 有下单时间
            val completedOrders = validFiltered.filter { it.orderTime != 0L }
            // Hour figures use only valid orders with a non-zero orderTime. One Calendar in the
            // default time zone is reused for each order inside groupBy, and groups keep the order
            // in which their hours first appear in the list.
            if (completedOrders.isNotEmpty()) {
                // 基于 orderTime 构建时间相关工具
                val cal = java.util.Calendar.getInstance()
                // 按小时分组
                val hourGroups = completedOrders.groupBy { order ->
                    cal.timeInMillis = order.orderTime
                    cal.get(java.util.Calendar.HOUR_OF_DAY)
                }

                // 1. 重算动态最佳效率时段（单量最多的时段）
                val bestEfficiencyHourPair = hourGroups.maxByOrNull { (_, orders) -> orders.size }
                // maxByOrNull keeps the first group with the top count, so a tie goes to the hour
                // that appeared first in the order list.
                if (bestEfficiencyHourPair != null) {
                    val hour = bestEfficiencyHourPair.key
                    // The end hour wraps around: hour 23 shows as "23:00-00:00".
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
                // Each range excludes its upper end (except "50+"), so an amount of exactly 10.0
                // is counted only in "10-20". Counts use all valid orders, including those
                // without orderTime.
                val priceRangeParts = priceRangesFiltered.mapNotNull { (rangeName, range) ->
                    val count = validFiltered.count {
                        // The percent divides by all valid orders, including those without
                        // orderTime. For example 3 of 8 gives 37.5, shown as "38%" because the
                        // formatter rounds half up.
                        it.actualAmount in range &&
                            (it.actualAmount < range.endInclusive || range.endInclusive == Double.MAX_VALUE)
                    }
                    if (count > 0) {
                        // Buckets with no orders are left out, so the text can list fewer than six
                        // buckets.
                        val rangePercent = count.toDouble() / validFiltered.size * 100
                        "$rangeName: ${count}单(${"%.0f%%".format(rangePercent)})"
                    } else null
                }
                val priceRangeText = priceRangeParts.joinToString("；")
                tvPriceRangeDistribution.text = "客单价分布: " + (priceRangeText.takeIf { it.isNotEmpty() } ?: "—")

                // 4. 重算时段密度（标出单量最高的时段）
                val maxHourCount = hourGroups.values.maxOfOrNull { it.size } ?: 0
                // The descending sort keeps the first-seen order for ties, so the first hour
                // reaching the top count is marked and the others are dropped by find.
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
                // Runs only for "全部", where the filtered figures should match the calculator's.
                // The result is only logged and changes nothing on screen. The time-based items
                // pass whenever their text is non-empty.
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

    /**
     * Shared by loading, the date label, advice and sharing, so every one of them follows the
     * selected range.
     */
    val currentOffset get() = when (currentRangeId) {
        R.id.btnRangeWeek -> weekOffset; R.id.btnRangeMonth -> monthOffset; else -> dayOffset
    }
    /**
     * One of "DAY", "WEEK" or "MONTH". PeriodUtil, the date picker, the advice handoff and the
     * share period all read these exact strings.
     */
    val rangeKey: String get() = when (currentRangeId) {
        R.id.btnRangeWeek -> "WEEK"; R.id.btnRangeMonth -> "MONTH"; else -> "DAY"
    }
    /** Applies a loaded stats snapshot to the screen; false when the view is gone. */
    fun applyStats(snapshot: StatsSnapshot, keepExpanded: Boolean): Boolean {
        // Returns false without touching anything when the view is gone; loadStats treats that as
        // "no cache applied" and shows placeholders.
        if (_binding == null) return false
        originalOrderList = snapshot.orders
        showOrders(snapshot.orders)
        // Set before rendering, because showProfitResult reads mileageGap for the day-view
        // notices.
        mileageGap = snapshot.mileageGap

        // keepExpanded keeps the user's open card; otherwise every card collapses before the new
        // figures appear.
        if (!keepExpanded) {
            expandedCard = ProfitCategory.NONE
        }
        updateCardVisibility()

        // Cost gaps must be computed before renderProfitResult, because both render methods read
        // costGaps to choose between numbers and "not filled" states.
        costGaps = ProfitMetrics.buildCompareLabels(snapshot.result.energyMissing, snapshot.profile)
        lastProfile = snapshot.profile
        lastRangeStart = snapshot.rangeStart
        lastMileage = snapshot.result.operatingMileage
        // The cost key combines the gap labels with the energy and range fixed costs, so a change
        // in any of them gives a different key.
        fingerprintCalculator.setCostKey(CacheKeys.buildKey(costGaps, snapshot.result.energyCost, snapshot.result.rangeFixedCost))
        renderProfitResult(
            snapshot.result,
            snapshot.energyCompare,
            snapshot.fixedCostCompare,
            snapshot.emptyRateCompare,
            snapshot.energyPhrase,
            snapshot.fixedCostPhrase,
            snapshot.emptyRatePhrase
        )
        // Set only after rendering; entry clicks, checkin and advice refresh read it from here on.
        lastProfitResult = snapshot.result

        val result = snapshot.result
        val orders = snapshot.orders
        val profile = snapshot.profile
        val rangeStart = snapshot.rangeStart
        val b = _binding
        if (b != null) {
            // 诊断卡只在按天查看时显示
            val isDay = currentRangeId == R.id.btnRangeDay
            // The checkup card and the net hero figure are day-only. Week and month keep the
            // realProfit hero from showProfitResult and only set the chip.
            b.cardCheckup.visibility = if (isDay) View.VISIBLE else View.GONE
            val hasCostGaps = costGaps.isNotEmpty()
            if (!isDay) {
                if (!hasCostGaps) {
                    b.tvHeroProfitChip.text = "估算"
                }
            } else {
                val costMissing = ProfitMetrics.needsVehicleCostHint(profile)
                // Day view replaces the hero with flow minus energy minus fixed cost, each made
                // safe. Flow 300, energy 60 and NaN fixed cost give 240, shown as "+¥240.00". A
                // loss uses the U+2212 minus sign.
                val net = safeValue(
                    safeValue(result.todayTotalFlow) - safeValue(result.energyCost)
                        - safeValue(result.rangeFixedCost)
                )
                val isLoss = net < 0.0
                if (!hasCostGaps) {
                    b.tvHeroProfit.text = if (isLoss) {
                        String.format("\u2212¥%.2f", Math.abs(net))
                    } else {
                        String.format("+¥%.2f", net)
                    }
                    b.tvHeroProfit.setTextColor(resolveColor(if (isLoss) R.color.b_coral else R.color.b_lime))
                }
                // The chip says costs are missing when cost gaps exist or the profile still needs
                // vehicle cost, even if the net figure above was shown.
                b.tvHeroProfitChip.text = if (hasCostGaps || costMissing) "成本未填" else "估算"

                val zone = ZoneId.systemDefault()
                val date = Instant.ofEpochMilli(rangeStart).atZone(zone).toLocalDate()
                val isToday = date == LocalDate.now(zone)
                // The rows are rebuilt from scratch on each apply. A cost-gap row comes first when
                // costs are missing, then either an empty-day row or the money and worth rows.
                val summary = ProfitMetrics.summarizeOrders(orders)
                b.tvCheckupCount.text = "${orders.size} 单"
                val layoutCheckupRows: LinearLayout = b.layoutCheckupRows
                layoutCheckupRows.removeAllViews()

                if (hasCostGaps) {
                    val builder = SpannableStringBuilder("还缺：")
                    appendColoredText(builder, costGaps.joinToString("、"), R.color.b_amber)
                    addCheckRow(
                        layoutCheckupRows, StatusLevel.WARN,
                        "成本信息未完善，暂无法计算真实净利润",
                        listOf(Pair(builder, null)), "去填写 ›"
                    ) { loadCostPeriods() }
                }
                if (orders.isEmpty()) {
                    addCheckRow(
                        layoutCheckupRows, StatusLevel.NONE,
                        if (isToday) "今天没有订单" else "这天没有订单",
                        listOf(Pair("没出车的日子，租金等固定成本照样要摊", null)), "上传截图 ›"
                    ) { SelectOrderNavAction(this).invoke() }
                } else {
                    // The money row starts as "checking" and opens this day's order list; the
                    // checkup job fills in the real status later.
                    val moneyRow = addCheckRow(
                        layoutCheckupRows, StatusLevel.NONE, "钱对不对",
                        listOf(Pair("正在核对…", null)), "看订单 ›"
                    ) { navigateToOrdersForDay(rangeStart) }
                    val worthRow = addCheckRow(
                        layoutCheckupRows, StatusLevel.NONE, "值不值",
                        listOf(Pair("正在和你最近的出车日比较…", null)), null, null
                    )
                    // Reset to ALL before the check, so the order list opens unfiltered unless
                    // renderMoneyCheck later finds pending orders.
                    checkupListFilter = OrderFilter.ALL
                    // Increments the version and cancels the previous checkup before launching, so
                    // an older checkup is stopped and the new block holds the newest version.
                    val version = ++checkupVersion
                    checkupJob?.cancel()
                    checkupJob = viewLifecycleOwner.lifecycleScope.launch(
                        block = UpdateWorthSectionContinuation(version, this, moneyRow, hasCostGaps, worthRow, result, orders, rangeStart, date, summary, zone)
                    )
                }
            }
        }

        // 恢复已选的订单类型筛选
        if (selectedType != "全部") {
            // Re-applies the chosen type without a toast, replacing the unfiltered income figures
            // just rendered with filtered ones.
            val idx = ORDER_TYPES.indexOf(selectedType)
            if (idx >= 0) filterByOrderType(idx, false)
        }
        return true
    }

    /** 利润计算中：头部和各卡片显示占位内容 */
    fun showCalculating() {
        // Clearing the last result makes entry clicks go to checkin and launchAdviceRefresh do
        // nothing until a new result is applied.
        lastProfitResult = null
        // Increments the version and cancels the checkup job, the same pair of steps applyStats
        // uses before starting a checkup.
        checkupVersion++
        checkupJob?.cancel()
        val b = _binding!!
        b.layoutPer100.visibility = View.GONE
        b.cardCheckup.visibility = View.GONE

        b.tvHeroProfitChip.text = "估算"
        b.tvIncomeSummary.text = "计算中…"
        b.tvExpenseSummary.text = "计算中…"
        b.tvMileageSummary.text = "计算中…"
        b.tvProfitSummary.text = "计算中…"
        b.tvProfitSummary.setTextColor(-0x110D09)
        // The gauge, hero, KPI tiles and B-section bars are reset to blank values, and the hour
        // bars get 24 zero amounts.
        b.gaugeBreakEven.setValues(0, null, false)
        b.tvHeroProfit.text = "—"
        b.tvHeroProfit.setTextColor(-0x2B00C1)
        b.tvHeroPill.text = "计算中"
        b.tvHeroPill.setBackgroundResource(R.drawable.bg_b_pill_lime)
        b.tvHeroPill.setTextColor(resolveColor(R.color.b_bg))
        // The pill stops being a retry button, undoing the listener that showLoadError sets.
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
        b.hourBars.setHourlyAmounts(DoubleArray(24))
    }

    /** Resolves a color resource against the fragment's context */
    fun resolveColor(colorId: Int): Int {
        // requireContext throws when the fragment is detached, so callers must be attached.
        return ContextCompat.getColor(requireContext(), colorId)
    }

    /**
     * Append colored text to SpannableStringBuilder
     */
    fun appendColoredText(builder: SpannableStringBuilder, text: String, colorRes: Int) {
        // The span runs from the old length to the new end, so only the text added here is
        // colored.
        val start = builder.length
        builder.append(text)
        val colorSpan = ForegroundColorSpan(resolveColor(colorRes))
        builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Stops the mileage ring animation and hides the ring and its status text */
    fun hideInlineRing() {
        // Setting the animator to null lets the next showMileageLoading create a fresh one.
        inlineRingAnimator?.cancel()
        inlineRingAnimator = null
        view?.findViewById<View>(R.id.mileage_ring_container)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvStatusText)?.visibility = View.GONE
    }

    /** Is the currently selected period the "current" (not past) day/week/month? */
    fun isCurrentPeriod(): Boolean = when (currentRangeId) {
        // Offset 0 is the current period, and any other value is treated as a different period.
        R.id.btnRangeWeek -> weekOffset == 0
        R.id.btnRangeMonth -> monthOffset == 0
        else -> dayOffset == 0
    }

    /**
     * Loads stats for the selected range. When allowed, a fresh cached snapshot is shown
     * first; otherwise the cache is cleared and the views show placeholders.
     */
    fun loadStats(isFromDb: Boolean) {
        // The start time is saved first, so onResume compares uploads against the time this load
        // began rather than when it finished.
        val startTime = System.currentTimeMillis()
        lastStatsLoadTime = startTime
        calcProgressJob?.cancel()
        mileageGap = null

        // The cache key uses the start of the shown period; a null key skips the cache read.
        val rangeStart = PeriodUtil.periodRange(currentOffset, rangeKey).first
        val statsKey = statsCacheKey(currentRangeId, rangeStart, lastDriverUid)
        // Only a cache-allowed load reads the cache, and only an entry saved after the last
        // successful upload counts. An entry saved at 5000 is rejected when the last upload was at
        // 6000.
        val cached = if (isFromDb && statsKey != null) {
            statsCache[statsKey]?.takeIf { it.savedAt > OrderSubmitViewModel.getLastUploadSuccessTime() }
        } else {
            null
        }

        // A full recompute clears the whole cache, for every driver and range, not just this key.
        if (!isFromDb) {
            clearStatsCache()
        }

        // When a cached snapshot is applied, placeholders are skipped, and computeStats is told so
        // through the appliedCache flag.
        val appliedCache = cached != null && applyStats(cached, keepExpanded = false)
        if (!appliedCache) {
            _binding!!.tvTotalFlowValue.text = "正在计算中..."
            _binding!!.tvTotalMileageValue.text = "正在计算中..."
            showCalculating()
        }

        // The new calculation runs on the view lifecycle scope; the previous calcProgressJob was
        // cancelled at the top of this method.
        calcProgressJob = viewLifecycleOwner.lifecycleScope.launch {
            computeStats(appliedCache, startTime)
        }
    }

    fun setCurrentRange(id: Int) {
        // Selecting the range that is already shown does nothing, so its offset stays.
        if (id == currentRangeId) return
        currentRangeId = id
        // Every range goes back to its current period, the cards collapse, the type filter and
        // drawers reset, and the old orders are cleared before a load that may use the cache.
        dayOffset = 0
        weekOffset = 0
        monthOffset = 0
        expandedCard = ProfitCategory.NONE
        resetFilters()
        resetOrderList()
        loadStats(isFromDb = true)
    }

    /** Routes the clicks of every view wired in onViewCreated by view id. */
    private fun onClick(v: View) {
        // The range buttons also refresh the button state and the date label after
        // setCurrentRange, which those two helpers do not do themselves.
        when (v.id) {
            ViewIds.tvEditCost, ViewIds.btnPer100FillCost -> loadCostPeriods()
            ViewIds.btnRangeDay, ViewIds.btnRangeWeek, ViewIds.btnRangeMonth -> {
                setCurrentRange(v.id)
                updateRangeButtons()
                updateDateSelector()
            }
            ViewIds.tvDateSelector ->
                WheelDatePickerDialog(requireContext(), rangeKey, currentOffset, YearPickedCallback(this), EmptyAction).show()
            ViewIds.tvHourlyRateSourceToggle -> toggleSourcePanel()
            ViewIds.tvOrderDetailToggle -> toggleOrderDetail()
            ViewIds.layoutIncomeHeader -> toggleCard(ProfitCategory.INCOME)
            ViewIds.layoutExpenseHeader -> toggleCard(ProfitCategory.EXPENSE)
            ViewIds.layoutMileageHeader -> toggleCard(ProfitCategory.MILEAGE)
            ViewIds.layoutProfitHeader -> toggleCard(ProfitCategory.PROFIT)
            ViewIds.tvExpenseDetailToggle -> toggleExpenseDetail()
            ViewIds.tvMileageDetailToggle -> toggleMileageDetail()
            ViewIds.layoutIntervalAnalysisHeader -> toggleIncomePanel()
            ViewIds.tvFlowDrawerToggle -> toggleIncomeDrawer(IncomeDrawer.FLOW)
            ViewIds.tvValidDrawerToggle -> toggleIncomeDrawer(IncomeDrawer.VALID)
            ViewIds.tvCancelledDrawerToggle -> toggleIncomeDrawer(IncomeDrawer.CANCELLED)
            ViewIds.cardAdviceEntry -> {
                // The advice tab picks up the shown range, then the bottom bar switches to it.
                PendingStore.setPending(Pair(rangeKey, currentOffset))
                activity?.findViewById<BottomNavigationView>(ViewIds.bottomNav)?.selectedItemId = ViewIds.nav_advice
            }
            ViewIds.btnClockGuideAction, ViewIds.btnProfitGoClock -> showCheckin()
            ViewIds.tileKpiNetPerKm -> handleProfitEntryClick()
            ViewIds.tileKpiMileage -> handleMileageEntryClick()
        }
    }

    /** 切换范围时清掉订单筛选：类型回到"全部"，收入抽屉全部收起。 */
    private fun resetFilters() {
        selectedType = ORDER_TYPES[0]
        incomeDrawer = IncomeDrawer.NONE
    }

    /** 切换范围时清空上一范围的订单，新范围算完前不显示旧单。 */
    private fun resetOrderList() {
        originalOrderList = emptyList()
        showOrders(emptyList())
    }

    /** Set before leaving for the profile page, so the stats are recomputed on return. */
    fun markReloadOnResume() {
        reloadOnResume = true
    }

    /** NaN or infinite figures count as 0, so one bad term cannot spoil the net. */
    private fun safeValue(value: Double): Double = if (value.isNaN() || value.isInfinite()) 0.0 else value

    fun showCheckin() {
        if (_binding == null) return
        // END is chosen when the last result has a start clock. With no result loaded, START is
        // used.
        val stopType = if (lastProfitResult?.hasStartClock == true) StopType.END else StopType.START
        val zone = ZoneId.systemDefault()
        // The default date is given only in the day range with a known period start, as an ISO
        // date string such as the one LocalDate.toString produces.
        val defaultDate = if (currentRangeId == R.id.btnRangeDay && lastRangeStart > 0) {
            Instant.ofEpochMilli(lastRangeStart).atZone(zone).toLocalDate().toString()
        } else null
        // After the sheet saves, stats are recomputed with the cache cleared, since new clock
        // mileage changes the figures.
        checkinController?.showCheckinSheet(stopType, defaultDate) {
            loadStats(isFromDb = false)
        }
    }

    /**
     * Shows the cost estimate bottom sheet for the month of the shown range.
     */
    fun loadCostPeriods() {
        // Does nothing when the view is gone. The month comes from the shown period's start, or
        // from today before any period was applied.
        if (_binding == null) return
        val zone = ZoneId.systemDefault()
        val startDate = if (lastRangeStart > 0) {
            Instant.ofEpochMilli(lastRangeStart).atZone(zone).toLocalDate()
        } else {
            LocalDate.now(zone)
        }

        // For example February in a non-leap year gives 28 days and the label "2 月".
        val daysInMonth = startDate.lengthOfMonth()
        val monthLabel = "${startDate.monthValue} 月"
        // Daily mileage is passed only in the day range; for week and month it is null.
        val dailyMileage = if (currentRangeId == R.id.btnRangeDay) lastMileage else null

        val inputs = MonthContext(lastProfile, daysInMonth, monthLabel, dailyMileage, lastCostPeriods)
        // Saving removes only this range's cached snapshot and then loads with the cache allowed,
        // so this range misses the cache and recomputes while other entries stay.
        val onSaved = {
            val statsKey = statsCacheKey(currentRangeId, lastRangeStart, lastDriverUid)
            if (!statsKey.isNullOrEmpty()) statsCache.remove(statsKey)
            loadStats(isFromDb = true)
        }
        // A company-provided car goes to the full profile instead; coming back reloads without
        // the cache, because costs affect every range.
        val onProfileUpdate = OpenInfoCollectionCallback(this)
        CostEstimateSheet.showCostSheet(
            fragment = this,
            service = apiService,
            inputs = inputs,
            observeSnapshot = onSaved,
            onClearCache = onProfileUpdate
        )
    }

    fun showProfitResult(result: ProfitResult) {
        val b = _binding!!

        // ━━━ Hero：利润与回本刻度 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val hasLoss = result.realProfit < 0
        // The hero is first filled from realProfit, and the cost-gap branch below overwrites it
        // when costs are missing.
        val validOrders = result.incomeMetrics.validOrderCount
        val breakEven = result.breakEvenPoint
        // The gauge is bound before the cost check; clear() blanks it later when costs
        // are missing.
        b.gaugeBreakEven.setValues(validOrders, breakEven.breakEvenOrderCount, hasLoss)
        // 先按估算利润展示，成本未填时在下方门控里覆盖
        b.tvHeroProfitChip.visibility = View.VISIBLE
        b.tvHeroLabel.text = "估算利润"
        b.tvHeroProfit.textSize = 52f
        b.tvHeroProfit.text = if (hasLoss) "−¥%.2f".format(abs(result.realProfit))
                              else "+¥%.2f".format(result.realProfit)
        b.tvHeroProfit.setTextColor(if (hasLoss) 0xFFFF6B6B.toInt() else 0xFFD4FF3F.toInt())
        // True only with a break-even count and at least that many valid orders: 10 valid orders
        // against 8.4 reads "盈利 · 已过回本线". A loss overrides it.
        val atBreakEven = breakEven.breakEvenOrderCount?.let { validOrders >= it } ?: false
        b.tvHeroPill.text = if (hasLoss) "亏损" else if (atBreakEven) "盈利 · 已过回本线" else "盈利"
        b.tvHeroPill.setBackgroundResource(
            if (hasLoss) R.drawable.bg_b_pill_coral else R.drawable.bg_b_pill_lime)
        // With a break-even count, the sub line reads like "跑了 10 单，回本需要 8.40 单（约 123.4 公里）". The
        // km part is dropped when breakEvenKm is null.
        b.tvHeroSub.text = when {
            breakEven.breakEvenOrderCount != null -> {
                val km = breakEven.breakEvenKm?.let { "（约 %.1f 公里）".format(it) } ?: ""
                "跑了 %d 单，回本需要 %.2f 单".format(validOrders, breakEven.breakEvenOrderCount) + km
            }
            validOrders > 0 -> "跑了 $validOrders 单，暂时算不出回本线"
            else -> "这段时间还没有订单"
        }
        // With missing costs the gauge is cleared and the pill opens the cost sheet. Otherwise the
        // pill is not clickable, which removes any listener left by an earlier state.
        if (costGaps.isNotEmpty()) {
            // 成本未填：净利润不展示
            b.gaugeBreakEven.clear()
            b.tvHeroLabel.text = "净利润"
            b.tvHeroProfitChip.text = "成本未填"
            b.tvHeroProfit.text = "暂无法计算"
            b.tvHeroProfit.textSize = 28f
            b.tvHeroProfit.setTextColor(resolveColor(R.color.b_text))
            b.tvHeroPill.text = "填好成本后自动算出"
            b.tvHeroPill.setBackgroundResource(R.drawable.bg_b_pill_none)
            b.tvHeroPill.setTextColor(resolveColor(R.color.b_text_muted))
            b.tvHeroSub.text = if (validOrders > 0)
                "跑了 $validOrders 单，成本填好后才能算回本线" else "这段时间还没有订单"
            b.tvHeroPill.setOnClickListener {
                loadCostPeriods()
            }
        } else {
            b.tvHeroPill.setTextColor(resolveColor(R.color.b_bg))
            b.tvHeroPill.setOnClickListener(null)
            b.tvHeroPill.isClickable = false
        }

        // ━━━ KPI 条：订单 / 运营里程 / 单公里净利 ━━━━━━━━━━━━━━━━━━━━
        b.tvKpiOrders.text = buildLabelWithSuffix("$validOrders", "单")
        // 运营里程：需要出收车打卡里程，否则标「未打卡」
        if (result.hasClockMileage) {
            // Measured mileage is shown large in the normal color. Without clock mileage, the tile
            // shows "未打卡" in smaller amber text with a chip asking for a clock reading.
            b.tvKpiMileage.text = buildLabelWithSuffix("%.1f".format(result.operatingMileage), "km")
            b.tvKpiMileage.textSize = 26f
            b.tvKpiMileage.setTextColor(resolveColor(R.color.b_text))
            b.tvKpiMileageChip.text = "打卡实测"
            b.tvKpiMileageChip.setTextColor(resolveColor(R.color.b_lime))
            b.tvKpiMileageChip.setBackgroundResource(R.drawable.bg_b_chip_lime_outline)
            b.tvKpiMileageSub.text = "出收车仪表盘差值"
        } else {
            b.tvKpiMileage.text = "未打卡"
            b.tvKpiMileage.textSize = 16f
            b.tvKpiMileage.setTextColor(resolveColor(R.color.b_amber))
            b.tvKpiMileageChip.text = "需打卡"
            b.tvKpiMileageChip.setTextColor(resolveColor(R.color.b_amber))
            b.tvKpiMileageChip.setBackgroundResource(R.drawable.bg_b_chip_amber_outline)
            b.tvKpiMileageSub.text = "无法计算总里程"
        }
        // 单公里净利：需要出收车打卡里程才能计算
        val netPerKm = breakEven.netPerKmProfit
        // Branches are checked in order: missing costs, then no clock mileage or no net per-km
        // value, then loss, then profit. So missing costs hide the clock prompt on this tile.
        when {
            // 成本未填：引导去填成本
            costGaps.isNotEmpty() -> {
                b.tvKpiNetPerKm.text = "成本未填"
                b.tvKpiNetPerKm.textSize = 15f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.color.b_amber))
                b.tvKpiNetPerKmSub.text = "填完成本后自动算出 ›"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.color.b_cyan))
            }
            !result.hasClockMileage || netPerKm == null -> {
                b.tvKpiNetPerKm.text = "未打卡，无法计算"
                b.tvKpiNetPerKm.textSize = 14f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.color.b_amber))
                b.tvKpiNetPerKmSub.text = if (result.hasStartClock) "去收车打卡 ›" else "去出车打卡 ›"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.color.b_cyan))
            }
            netPerKm < 0 -> {
                // 单公里净亏：按绝对值展示并标红
                b.tvKpiNetPerKm.text =
                    buildLabelWithSuffix("-¥%.2f".format(abs(netPerKm)), "/km")
                b.tvKpiNetPerKm.textSize = 24f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.color.b_coral))
                b.tvKpiNetPerKmSub.text = "亏损 · 含空驶与通勤"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.color.b_coral))
            }
            else -> {
                b.tvKpiNetPerKm.text = buildLabelWithSuffix("¥%.2f".format(netPerKm), "/km")
                b.tvKpiNetPerKm.textSize = 24f
                b.tvKpiNetPerKm.setTextColor(resolveColor(R.color.b_lime))
                b.tvKpiNetPerKmSub.text = "含空驶与通勤里程"
                b.tvKpiNetPerKmSub.setTextColor(resolveColor(R.color.b_text_faint))
            }
        }
        // ── 打卡引导卡（没有出收车里程时展示）─────────────────────
        if (!result.hasClockMileage) {
            // The guide appears only without clock mileage. Its text and pills depend on whether
            // the start reading exists, and the start mileage is shown when known.
            b.layoutClockGuide.visibility = View.VISIBLE
            if (result.hasStartClock) {
                val startKm = result.startClockMileage?.let { "%.1f km".format(it) } ?: ""
                b.tvClockGuideText.text =
                    "已记出车里程 $startKm，收车后再记一次，立刻算出单公里毛利与单公里纯利。"
                b.tvClockStartPill.text = "✓ 出车已打"
                b.tvClockStartPill.setTextColor(resolveColor(R.color.b_lime))
                b.tvClockStartPill.setBackgroundResource(R.drawable.bg_b_chip_lime_outline)
                b.tvClockEndPill.text = "○ 收车未打"
                b.btnClockGuideAction.text = "去收车打卡 ›"
            } else {
                b.tvClockGuideText.text = "还没记出/收车里程，算不出每公里赚多少。出车、收车各记一次仪表盘（手输或拍照），10 秒算出真实单公里收益。"
                b.tvClockStartPill.text = "○ 出车未打"
                b.tvClockStartPill.setTextColor(resolveColor(R.color.b_text_muted))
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
        // Each notice is a label and body pair. Notices are drawn one per line with only the label
        // in bold, and an empty list hides the box.
        val gapNotices = gapSource?.toNotices() ?: emptyList()
        b.layoutMileageGap.visibility =
            if (gapNotices.isEmpty()) View.GONE else View.VISIBLE
        if (gapNotices.isNotEmpty()) {
            // 标题加粗、正文普通，逐条换行拼接
            val sb = SpannableStringBuilder()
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
        // Uses the same rule as the hourly card: the first available level, otherwise
        // realHourlyRate.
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
            if (costGaps.isNotEmpty()) R.color.b_amber else R.color.b_text))

        // 收入条：单段 cyan，比例 = 收入 / max
        val incomeRatio = (income / safeMax).toFloat()
        // The bars are scaled to the larger of income and total expense, with a floor of 0.01 so
        // an all-zero period does not divide by zero. Income 200 with expense 250 gives an income
        // bar of 0.8. With missing costs, expense is left out, so the income bar is full.
        b.barBIncome.setSegments(listOf(
            incomeRatio to 0xFF5CD6EE.toInt()           // cyan
        ))

        // 支出条：能耗 / 固定分摊两段，比例 = 各段金额 / max
        val energyUnknown = result.energyMissing != null
        // This matches only when costGaps holds exactly this label; any other wording leaves the
        // fixed-cost legend showing a number.
        val feeUnknown = costGaps.contains("车辆成本（租金或车贷、保险等）")
        // The energy and fixed parts share one scale, so energy 50 and fixed 200 against 250 give
        // segments of 0.2 and 0.8.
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
            // The legend marks use the same three colors as the bar segments, each drawn by
            // appendLegendMark.
            appendLegendMark(this, 0xFF5CD6EE.toInt())
            append("流水   ")
            appendLegendMark(this, 0xFFFFB547.toInt())
            append(if (energyUnknown) "能耗 未填   "
                   else "能耗 ¥%.2f   ".format(energyCost))
            appendLegendMark(this, 0xFF7A8BA3.toInt())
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
            // The outcome type chosen by ProfitCalculator decides the headline below, while the
            // flow, expense and remainder rows are always set here.
            val funnel = ProfitCalculator.calculateProfitRate(e.toDouble(), met.toDouble(), hasUnfilled)
            b2.layoutPer100.visibility = View.VISIBLE
            b2.btnPer100FillCost.visibility = View.GONE
            b2.tvFunnelFlow.text = e.toPlainString()
            b2.tvFunnelExpense.text = if (!hasUnfilled) met.toPlainString() else "未填"
            b2.tvFunnelExpense.setTextColor(resolveColor(
                if (hasUnfilled) R.color.b_amber else R.color.b_text))
            // Flow 200.00 with expense 230.00 leaves -30.00, shown as "亏损" and 30.00 in coral.
            // With missing costs the remainder shows "—" and is never marked as a loss.
            val left = e.subtract(met)
            val isNegative = !hasUnfilled && left.signum() < 0
            b2.tvFunnelLeftLabel.text = if (isNegative) "亏损" else "剩下"
            b2.tvFunnelLeft.text = if (hasUnfilled) "—" else left.abs().toPlainString()
            b2.tvFunnelLeft.setTextColor(resolveColor(
                if (isNegative) R.color.b_coral else R.color.b_lime))
            // Keep and Lose show an amount per 100 of flow, Short shows the amount still missing
            // to break even, Zero hides the value and offers the fill-cost button, and Reset says
            // there is no flow yet.
            when (funnel) {
                is KeepItem -> showPer100(
                    b2,
                    "每 100 元流水，你剩下", funnel.amount.toPlainString(), "元",
                    R.color.b_lime)
                is LoseItem -> showPer100(
                    b2,
                    "每 100 元流水，倒贴", funnel.amount.toPlainString(), "元",
                    R.color.b_coral)
                is ShortItem -> showPer100(
                    b2,
                    when {
                        // The Short label names the period: any non-day range uses "这段时间", today
                        // uses "今天", and another day uses "这天".
                        currentRangeId != R.id.btnRangeDay -> "这段时间还差"
                        dayOffset == 0 -> "今天还差"
                        else -> "这天还差"
                    },
                    funnel.toBreakEven.toPlainString(), "元回本", R.color.b_coral)
                ZeroItem.INSTANCE -> {
                    b2.tvPer100Label.text = "每 100 元流水，你剩下"
                    b2.tvPer100Value.visibility = View.GONE
                    b2.btnPer100FillCost.visibility = View.VISIBLE
                }
                ResetItem.INSTANCE -> {
                    b2.tvPer100Label.text = "这段时间还没有流水"
                    b2.tvPer100Value.visibility = View.GONE
                }
            }
        }

        // ━━━ 分享 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val b3 = _binding
        if (b3 != null) {
            // The share period follows rangeKey, and the base date is the period's start as a
            // local date in the system zone.
            val sharePeriod = when (rangeKey) {
                "WEEK" -> Period.WEEK
                "MONTH" -> Period.MONTH
                else -> Period.DAY
            }
            // The share date is the start of the current period, converted to a local date in the
            // system zone.
            val baseDate = Instant.ofEpochMilli(
                    PeriodUtil.periodRange(currentOffset, rangeKey).first
                ).atZone(ZoneId.systemDefault()).toLocalDate()
            val hasUnfilled = costGaps.isNotEmpty()
            val shareFacts = ShareFactsFactory.buildFacts(
                sharePeriod, baseDate, result, hasUnfilled)
            // 有流水才显示分享按钮
            b3.btnPer100Share.visibility = if (shareFacts.flow.signum() > 0) View.VISIBLE else View.GONE
            // The listener is set even when the button is hidden, so it is always bound to the
            // latest share facts.
            b3.btnPer100Share.setOnClickListener(DispatchClickListener(this, 19, shareFacts))
        }

        // ━━━ 时段分布 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        val hourSums = DoubleArray(24)
        // The hour bars use originalOrderList, so they ignore the type filter. Only PAID orders
        // with a positive amount and a recorded time are counted, bucketed by hour in the default
        // time zone.
        val hourCounts = IntArray(24)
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
