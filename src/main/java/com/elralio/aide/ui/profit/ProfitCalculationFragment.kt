package com.elralio.aide.ui.profit

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.ColorIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.local.AiAnalysisCacheDao
import com.elralio.aide.data.local.MileageRecordDao
import com.elralio.aide.data.local.OrderDao
import com.elralio.aide.data.local.RefuelRecordDao
import com.elralio.aide.data.model.CompareDataResponse
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.Order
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
import com.elralio.aide.ui.profile.ProfileViewFactory
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProfitViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    @Inject lateinit var mileageRecordDao: MileageRecordDao
    @Inject lateinit var refuelRecordDao: RefuelRecordDao
    @Inject lateinit var orderDao: OrderDao
    @Inject lateinit var realProfitCalculator: RealProfitCalculator
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var ocrService: OcrService
    @Inject lateinit var driverUUIDProvider: DriverUuidStore
    @Inject lateinit var aiAnalysisCacheDao: AiAnalysisCacheDao
    @Inject lateinit var profitInputs: ProfitInputs
    private var _binding: ProfitViewBinding? = null
    private val fingerprintCalculator = OrderCacheKey()
    private var aggregationStatusJob: Job? = null
    private var calcProgressJob: Job? = null
    private var checkupJob: Job? = null
    private var checkupVersion = 0
    private var aiCacheRepository: AiCacheRepository? = null
    private var weekOffset = 0
    private var monthOffset = 0
    private var dayOffset = 0
    private var currentRangeId = ViewIds.btnRangeDay
    private var checkinController: CheckinSheetController? = null
    private var reloadOnResume = false
    private var orderDetailExpanded = false
    private var mileageDetailExpanded = false
    private var sourcePanelExpanded = false
    private var incomeInnerPanel: ChartMode = ChartMode.GRID
    private var incomeDrawer: IncomeDrawer = IncomeDrawer.NONE
    private var intervalAnalysisExpanded = false
    private var inlineRingAnimator: ObjectAnimator? = null
    private var lastMileage = 0.0
    private var lastRangeStart = 0L
    private var lastStatsLoadTime = 0L
    private var mileageGap: MileageGap? = null
    private var currentOrders: List<Order> = emptyList()
    private var originalOrderList: List<Order> = emptyList()
    private var selectedType = "全部"
    private var costGaps = emptyList<String>()
    private var lastCostPeriods = emptyList<CostPeriod>()
    private var checkupListFilter = OrderFilter.ALL
    private var lastProfile: ProfileConfig? = null
    private var lastProfitResult: ProfitResult? = null
    private var orderAdapter: OrderDetailAdapter? = null
    private var adviceEntryVersion = 0
    private var expenseDetailExpanded = false
    private var expandedCard = ProfitCategory.NONE

    /**
     * Throws outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!

    private fun currentPeriodRange() = PeriodRanges.forRange(currentOffset(), currentRangeKey())

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 rounds HALF_UP to 2.68
     * rather than falling to 2.67 through binary rounding.
     */
    private fun round2(value: Double): Double =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()

    /** Loads the three comparison parts in parallel; on any failure falls back to empty results. */
    private suspend fun fetchCompareData(key: String, refresh: Boolean) = try {
        val incomeCompare = lifecycleScope.async { fetchIncomeCompare(key) }
        val costCompare = lifecycleScope.async { fetchCostCompare(key) }
        val compareNote = lifecycleScope.async { fetchCompareNote(key, refresh) }
        // All three requests start before the first await, so they run concurrently; an exception
        // from any await throws away the other two results as well.
        Triple(incomeCompare.await(), costCompare.await(), compareNote.await())
    } catch (e: Exception) {
        Log.w(TAG, "fetchCompareData failed: ${e.message}")
        // The note is null on failure, the same as a note that simply came back empty.
        Triple(CompareDataResponse(), CompareDataResponse(), null)
    }

    private suspend fun fetchPhraseTemplate(type: String): String? = try {
        // A reply without data or content yields null; the placeholder sentence is returned only
        // when the call throws.
        apiService.getPhraseTemplate(type).data?.content
    } catch (e: Exception) {
        Log.w(TAG, "话术模板获取失败 type=$type: ${e.message}")
        "当前数据样本不足，暂无法提供对比"
    }

    /** Appends a colored square marker followed by a space. */
    private fun appendLegendMark(builder: SpannableStringBuilder, color: Int) {
        val start = builder.length
        builder.append("■ ")
        // The color covers only the square, not the trailing space.
        builder.setSpan(ForegroundColorSpan(color), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun renderMoneyCheck(card: CheckupCard, summary: DayCheckSummary?) {
        if (summary == null) {
            card.show(
                CheckupStatus.NONE, "钱对不对",
                listOf(Pair("暂时没核对上，稍后刷新再看", null)), "看订单 ›", null
            )
            return
        }
        val notes = listOfNotNull(
            summary.cancelled.takeIf { it > 0 }?.let { "$it 单乘客取消" },
            summary.noPlatformRate.takeIf { it > 0 }?.let { "$it 单截图没有平台比例" },
            summary.other.takeIf { it > 0 }?.let { "$it 单待支付" },
        )
        // OK only when nothing lacks fee details and nothing awaits checking. Cancelled,
        // missing-rate and unpaid counts are notes and never cause a warning.
        if (summary.missingFee == 0 && summary.toCheck == 0) {
            val consistentText = if (summary.consistent > 0) {
                "${summary.consistent} 单金额和平台显示一致"
            } else {
                "没有需要核对的已支付订单"
            }
            // Example: cancelled=2, consistent=5 gives "2 单乘客取消，5 单金额和平台显示一致".
            val text = (notes + listOf(consistentText)).joinToString("，")
            card.show(CheckupStatus.OK, "钱对不对", listOf(Pair(text, null)), "看订单 ›", null)
        } else {
            val pending = listOfNotNull(
                summary.missingFee.takeIf { it > 0 }?.let { "$it 单缺收费明细" },
                summary.toCheck.takeIf { it > 0 }?.let { "$it 单金额待核对" },
            ).joinToString(" · ")
            // Only this branch sets the list filter; the OK and null branches leave whatever value
            // it already had.
            checkupListFilter = OrderFilter.REVIEW
            val text = (notes + listOfNotNull(summary.consistent.takeIf { it > 0 }?.let { "$it 单一致" }))
                .joinToString("，")
            card.show(
                CheckupStatus.WARN, "钱对不对",
                listOfNotNull(
                    text.takeIf { it.isNotEmpty() }?.let { Pair(it, null) },
                    Pair(pending, ColorIds.b_amber),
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
        // Both avg and min must be present as well as the available flag. Otherwise the caller's
        // fallback text is shown, or a generic failure text when there is none.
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
        viewBinding.tvPer100Label.text = label
        viewBinding.tvPer100Value.visibility = View.VISIBLE
        viewBinding.tvPer100Value.setTextColor(resolveColor(colorRes))
        viewBinding.tvPer100Value.text = valueWithUnit(value, unit)
    }

    /** Key for [statsCache]; null when no driver is known. */
    private fun statsCacheKey(rangeId: Int, rangeStart: Long, driverUid: String?): String? =
        driverUid?.takeIf { it.isNotBlank() }?.let { "$it|$rangeId|$rangeStart" }

    /** Any failure while querying connectivity counts as online. */
    private fun isNetworkAvailable(): Boolean {
        try {
            val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            // Errors count as online so callers still attempt the request. No active network gives
            // null capabilities, and that returns false.
            return true
        }
    }

    /** Shows the follow prompt once per driver after the first calculation with valid orders. */
    private fun showWechatPromptOnce(result: ProfitResult, driverUid: String) {
        // isAdded guards the requireContext call below, which throws once the fragment is
        // detached.
        if (result.incomeMetrics.validOrderCount > 0 && isAdded) {
            val context = requireContext()
            val prefs = context.applicationContext.getSharedPreferences("sinan_once", Context.MODE_PRIVATE)
            val key = "wechat_prompted_$driverUid"
            if (!prefs.getBoolean(key, false)) {
                // The flag is written before the dialog is built, so the prompt is never offered
                // again even if the sheet is dismissed or fails to show.
                prefs.edit().putBoolean(key, true).apply()
                val density = context.resources.displayMetrics.density
                val container = ProfileViewFactory.createSheetContainer(context)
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
                // Converts 8dp to pixels for the current screen density.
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
        private val ORDER_TYPES = listOf("全部", "快车", "优享", "舒适", "商务", "豪华")

        /**
         * Companion state is shared by every instance of this fragment and outlives view and
         * fragment recreation.
         */
        @Volatile private var lastDriverUid: String? = null
        @Volatile private var pendingDayDate: LocalDate? = null
        /**
         * Process-wide and written from coroutines; the key carries the driver uid so cached stats
         * never cross drivers.
         */
        private val statsCache = ConcurrentHashMap<String, StatsSnapshot>()
    }
}
