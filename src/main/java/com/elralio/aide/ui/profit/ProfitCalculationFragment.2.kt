package com.elralio.aide.ui.profit

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.ProfitViewBinding
import com.elralio.aide.DrawableIds
import com.elralio.aide.ResourceIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.ui.order.OrderFilter
import com.elralio.aide.ui.order.OrderListFragment
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 收益测算主页 Fragment
 */
@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    /**
     * Kept in the companion so the values outlive a single Fragment instance and are shared by all
     * instances.
     */
    companion object {
        /** 静态变量：记录上次的 driverUid，跨 Fragment 重建不丢失 */
        @Volatile
        private var lastDriverUid: String? = null
        /** 静态变量：待加载的目标日期 */
        @Volatile
        private var pendingDayDate: LocalDate? = null
    }

    private var _binding: ProfitViewBinding? = null
    private var adviceEntryVersion = 0
    private var aggregationStatusJob: Job? = null
    private var dayOffset = 0
    private var expenseDetailExpanded = false
    /** 内联加载中的环形动画器 */
    private var inlineRingAnimator: ObjectAnimator? = null
    private var lastProfitResult: ProfitResult? = null
    /** 里程明细展开状态 */
    private var mileageDetailExpanded = false
    private var mileageGap: MileageGap? = null
    private var monthOffset = 0
    /** 订单明细区域展开状态 */
    private var orderDetailExpanded = false
    private var reloadOnResume = false
    /** 数据来源面板展开状态 */
    private var sourcePanelExpanded = false
    private var weekOffset = 0
    private var currentRangeId = ViewIds.btnRangeDay
    private var currentOrders: List<Order> = emptyList()

    /** 原始订单列表 */
    private var originalOrderList: List<Order>? = null

    /** 运营成本窗口间隙列表 */
    private var costGaps: List<String> = emptyList()

    /** 运营成本窗口数据列表 */
    private var lastCostPeriods: List<CostPeriod> = emptyList()
    private lateinit var checkupListFilter: OrderFilter
    private lateinit var incomeInnerPanel: ChartMode

    /**
     * Only the counter of the active range changes. Any range id other than week or month is
     * treated as day.
     */
    fun setRangeOffset(offset: Int) {
        when (currentRangeId) {
            ViewIds.btnRangeWeek -> weekOffset = offset
            ViewIds.btnRangeMonth -> monthOffset = offset
            else -> dayOffset = offset
        }
    }

    /**
     * The result is truncated, not rounded. For example, 3 dp at density 2.75 gives 8.25, which
     * becomes 8 px.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    /**
     * 从收益页跳转到订单页（带时间筛选）
     * @param dayStart 当天起始时间戳（毫秒）
     */
    fun navigateToOrdersForDay(dayStart: Long) {
        // checkupListFilter is lateinit, so calling this before it is assigned throws.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(
            ViewIds.navHostFragment,
            OrderListFragment().apply {
                arguments = Bundle().apply {
                    putLong("dayStart", dayStart)
                    // The window is a fixed 86,400,000 ms (24 × 60 × 60 × 1000) after dayStart.
                    putLong("dayEnd", dayStart + 24 * 60 * 60 * 1000L)
                    putString("filter", checkupListFilter.name)
                }
            },
            null
        )
        // Back navigation pops the order list and returns to this page.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * 异步刷新建议区；版本号随每次刷新递增
     */
    private fun launchAdviceRefresh() {
        // With no result yet, nothing is launched and the version stays unchanged.
        val result = lastProfitResult ?: return
        val version = ++adviceEntryVersion
        // Range, offset and orders are read before launching, so later field changes cannot alter
        // this request.
        val rangeKey = getRangeKey()
        val offset = getCurrentOffset()
        val orders = currentOrders
        // Tied to the view lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            loadAdvice(rangeKey, offset, orders, result, version)
        }
    }

    /**
     * 在里程环区域内联显示加载状态：旋转环形图并显示状态文字
     */
    fun showMileageLoading(text: String) {
        if (_binding == null) return
        val container = view?.findViewById<android.view.View>(ViewIds.mileage_ring_container) ?: return
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (container.visibility != 0) container.visibility = 0

        val ring = view?.findViewById<ImageView>(ViewIds.mileage_ring) ?: return
        // The animator is created only once. Later calls only update the status text and leave the
        // spinning ring running.
        if (inlineRingAnimator == null) {
            inlineRingAnimator = android.animation.ObjectAnimator.ofFloat(ring, "rotation", 0f, 360f).apply {
                // One full turn takes 800 ms and restarts from 0° forever.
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
    private fun showLoadError(message: String) {
        val b = _binding ?: return
        // 1. 重置仪表盘
        b.gaugeBreakEven.reset()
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
        // Tapping the pill retries the whole page load.
        b.tvHeroPill.setOnClickListener { refreshContent() }
        b.tvHeroSub.text = message
        // 4. 隐藏每百公里指标和核对卡
        b.layoutPer100.visibility = 8
        b.cardCheckup.visibility = 8
    }

    private fun toggleSourcePanel() {
        sourcePanelExpanded = !sourcePanelExpanded
        // Throws if called after the view binding has been cleared.
        _binding!!.tvHourlyRateSourceToggle.text =
            if (sourcePanelExpanded) "数据来源 ▼" else "数据来源 ▶"
        _binding!!.layoutHourlyRateSource.visibility = if (sourcePanelExpanded) 0 else 8
    }

    /** 收益入口：有成本间隙先补成本，其次按是否有打卡里程分流 */
    private fun handleProfitEntryClick() {
        val result = lastProfitResult
        // Cost gaps take precedence, so clock mileage is only checked once no gap is left.
        if (costGaps.isNotEmpty()) {
            showCostGaps()
        } else if (result != null && result.hasClockMileage) {
            showDetailSection(DetailSection.PROFIT)
        } else {
            promptClockMileage()
        }
    }

    private fun toggleMileageDetail() {
        mileageDetailExpanded = !mileageDetailExpanded
        updateDetailPanels()
    }

    private fun handleMileageEntryClick() {
        val result = lastProfitResult
        if (result != null && result.hasClockMileage) {
            showDetailSection(DetailSection.MILEAGE)
        } else {
            promptClockMileage()
        }
    }

    private fun toggleOrderDetail() {
        orderDetailExpanded = !orderDetailExpanded
        _binding!!.tvOrderDetailToggle.text =
            if (orderDetailExpanded) "收起明细 ▲" else "查看明细 ▶"
        _binding!!.rvOrderDetail.visibility = if (orderDetailExpanded) 0 else 8
    }

    private fun toggleExpenseDetail() {
        expenseDetailExpanded = !expenseDetailExpanded
        updateDetailPanels()
    }

    private fun buildLabelWithSuffix(label: String, suffix: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(label)
        // The spans start at the label's end and cover the space plus the suffix. With label "利润"
        // and suffix "元", they cover 2..4 at half size.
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
        // incomeInnerPanel is lateinit, so it must be set before the first toggle.
        incomeInnerPanel = if (incomeInnerPanel == ChartMode.GRID) ChartMode.INTERVAL else ChartMode.GRID
        updateIncomePanel()
    }
}
