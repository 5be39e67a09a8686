package com.elralio.aide.ui.profit

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elralio.aide.ResourceIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.dao.AiAnalysisCacheDao
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.PlatformBreakdown
import com.elralio.aide.ui.order.OrderSubmitViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProfitViewBinding
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job

@AndroidEntryPoint
class ProfitCalculationFragment : BaseFragment() {

    companion object {
        /**
         * These labels fill the spinner in this order, so a position maps to the label at the same
         * index.
         */
        private val ORDER_TYPES = listOf("全部", "快车", "优享", "舒适", "商务", "豪华")

        /** 待跳转的目标日期，在 onViewCreated 中转为日偏移后清空 */
        @Volatile
        private var pendingDayDate: LocalDate? = null
    }

    private var _binding: ProfitViewBinding? = null

    private var orderAdapter: OrderAdapter? = null
    private var currentOrders: List<Order>? = null
    private var dayOffset = 0           // 日标签时相对今天的偏移天数
    private var currentRangeId = ViewIds.btnRangeDay

    /** 从成本资料页返回时置位，onResume 时重算智数页 */
    private var reloadOnResume = false

    /** 上次加载统计的时间，onResume 时与订单上传时间比较 */
    private var lastStatsLoadTime: Long = 0L

    /** 里程卡的误差说明与对比是否展开 */
    private var mileageDetailExpanded = false

    /** 对比数据默认收起 */
    private var expenseDetailExpanded = false

    /** 上方卡片展开状态，同一时间最多一张卡片展开 */
    private var expandedCard: CardExpansion? = null

    /** 收入下钻面板，默认子网格态 */
    private var incomeInnerPanel: IncomeInnerPanel? = IncomeInnerPanel.GRID

    /** 收入子网格态的抽屉，同一时间最多一个展开（默认全收起） */
    private var incomeDrawer: IncomeDrawer? = IncomeDrawer.NONE

    /** 智数页计算进度的异步任务，视图销毁时取消 */
    private var calcProgressJob: Job? = null

    /** 聚合状态的异步任务，视图销毁时取消 */
    private var aggregationStatusJob: Job? = null

    @Inject
    lateinit var aiAnalysisCacheDao: AiAnalysisCacheDao
    private lateinit var aiCacheRepository: AiCacheRepository

    private val fingerprintCalculator = OrderCacheKey()

    fun updateOrderCountDistribution(platformBreakdown: List<PlatformBreakdown>) {
        // An empty list clears and hides the text view, so stale text from a previous range is not
        // left behind.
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
        // trim removes the newline after the last line.
        _binding!!.tvOrderCountDistribution.text = sb.trim()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs are cancelled before the binding is released, so their pending work stops here
        // instead of continuing after the view is gone.
        calcProgressJob?.cancel()
        calcProgressJob = null
        aggregationStatusJob?.cancel()
        aggregationStatusJob = null
        clearInlineRing()
        // Cleared last: from here on, every _binding!! in this class fails until the view is
        // created again.
        _binding = null
    }

    /** 展开指定卡片；再次点击已展开的卡片则全部收起。 */
    fun toggleCard(card: CardExpansion) {
        // Clicking the card that is already open sets NONE, so all cards collapse. A null
        // expandedCard matches no card either, so both mean every card is collapsed.
        expandedCard = if (expandedCard == card) CardExpansion.NONE else card
        updateCardVisibility()
    }

    /** 点击收入抽屉 toggle：展开指定抽屉、收起已展开的（同一时间最多一个）。 */
    fun toggleIncomeDrawer(drawer: IncomeDrawer) {
        // All three drawers are driven by this one field, so at most one can be open. Clicking the
        // open drawer again closes all of them.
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
        // Math.rint rounds halves to the even neighbour: ratio 0.125 gives 12 and 0.135 gives 14.
        // The arrow already shows the sign, so the percentage is taken from the absolute value.
        val pct = Math.rint(kotlin.math.abs(stats.ratio) * 100).toInt()
        // Any trend other than UP, DOWN or SAME adds nothing to the preview.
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
        val label = PeriodUtil.formatPeriodLabel(getCurrentOffset(), getRangeKey())
        binding.tvDateSelector.text = label
    }

    override fun onResume() {
        super.onResume()
        // A pending reload from the cost page wins, and the upload check is skipped on that pass.
        if (reloadOnResume) {
            reloadOnResume = false
            android.util.Log.d("ProfitCalcFrag", "从成本资料页返回，重算智数页")
            loadStats(false)
        } else {
            // 订单上传时间晚于上次加载统计时，自动刷新
            val lastUploadTime = OrderSubmitViewModel.getLastUploadSuccessTime()
            // Auto-refresh needs an earlier load on record: while lastStatsLoadTime is still 0, an
            // upload time alone never triggers a reload.
            if (lastUploadTime > lastStatsLoadTime && lastStatsLoadTime > 0L) {
                android.util.Log.d("ProfitCalcFrag", "检测到订单上传，自动刷新智数页")
                loadStats(true)
            }
        }
    }

    fun showOrders(orders: List<Order>) {
        currentOrders = orders
        // The list is kept even when the adapter is not created yet.
        orderAdapter?.updateOrders(orders)
    }

    fun updateRangeButtons() {
        val buttons = listOf(_binding!!.btnRangeDay, _binding!!.btnRangeWeek, _binding!!.btnRangeMonth)
        val ids = listOf(ViewIds.btnRangeDay, ViewIds.btnRangeWeek, ViewIds.btnRangeMonth)
        buttons.forEachIndexed { i, btn ->
            val selected = ids[i] == currentRangeId
            btn.isSelected = selected
            btn.setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.tvEditCost?.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeDay.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeWeek.setOnClickListener { v -> onClick(v) }
        _binding!!.btnRangeMonth.setOnClickListener { v -> onClick(v) }
        // Day is marked as the initial choice. updateRangeButtons below then sets the final state
        // from currentRangeId.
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
        // Built before the loadStats(true) call at the end of this method.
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
        _binding!!.spinnerOrderType.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) {
                // Every selection in the order-type spinner reloads the stats.
                loadStats(false)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        orderAdapter = OrderAdapter()
        _binding!!.rvOrderDetail.layoutManager = LinearLayoutManager(requireContext())
        _binding!!.rvOrderDetail.adapter = orderAdapter
        // 若有待跳转的目标日期，转为"日"标签的偏移查询
        val targetDay = pendingDayDate
        if (targetDay != null) {
            // Cleared at once so the jump is applied only once. A later view recreation keeps the
            // current offset instead of jumping back.
            pendingDayDate = null
            currentRangeId = ViewIds.btnRangeDay
            val today = LocalDate.now()
            // Whole days from today to the target, negative for past days. For example, a target
            // two days before today gives -2.
            dayOffset = (targetDay.toEpochDay() - today.toEpochDay()).toInt()
        }
        updateRangeButtons()
        updateDateSelector()
        loadStats(true)
    }

    /**
     * 向分组追加一行检查项：徽章、标签列与状态灯；有 onAction 时整行可点。
     */
    fun addCheckRow(
        container: android.widget.LinearLayout, status: CheckStatus, label: String,
        entries: List<Triple<String, String, String>>, actionLabel: String = "",
        onAction: (() -> Unit)? = null,
    ): CheckupCallback {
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
        // 行内不放干预按钮
        val btn: android.widget.TextView? = null
        row.addView(badge); row.addView(labelCol); row.addView(dot)
        // 整行可点，走 onAction
        if (onAction != null) {
            row.isClickable = true
            row.setOnClickListener { onAction() }
        }
        container.addView(row)
        // The returned callback holds the row's views, so the caller can bind new status to the
        // same row later. bind receives null for the button because the row has no action button.
        val ctx2 = CheckupCallback(this, badge, labelView, detailView, dot)
        ctx2.bind(status, label, entries, actionLabel, btn)
        return ctx2
    }

    /** 按当前展开的卡片刷新各卡内容的显隐与箭头。 */
    fun updateCardVisibility() {
        val binding = _binding!!
        binding.layoutIncomeContent.visibility = if (expandedCard == CardExpansion.INCOME) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutExpenseContent.visibility = if (expandedCard == CardExpansion.EXPENSE) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutMileageContent.visibility = if (expandedCard == CardExpansion.MILEAGE) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutProfitContent.visibility = if (expandedCard == CardExpansion.PROFIT) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvIncomeArrow.text = if (expandedCard == CardExpansion.INCOME) "▲" else "▼"
        binding.tvExpenseArrow.text = if (expandedCard == CardExpansion.EXPENSE) "▲" else "▼"
        binding.tvMileageArrow.text = if (expandedCard == CardExpansion.MILEAGE) "▲" else "▼"
        binding.tvProfitArrow.text = if (expandedCard == CardExpansion.PROFIT) "▲" else "▼"
        // 展开收入卡时回到子网格态；费用、里程卡按各自的展开标记显示明细
        if (expandedCard == CardExpansion.INCOME) {
            incomeInnerPanel = IncomeInnerPanel.GRID
            updateIncomeInnerPanel()
        }
        if (expandedCard == CardExpansion.EXPENSE) {
            binding.layoutExpenseCompareDetail.visibility =
                if (expenseDetailExpanded) android.view.View.VISIBLE else android.view.View.GONE
            binding.tvExpenseDetailToggle.text =
                if (expenseDetailExpanded) "对比数据 ▲" else "对比数据 ▼"
        }
        if (expandedCard == CardExpansion.MILEAGE) {
            // The empty-rate comparison appears only for a past period with details expanded. The
            // rest of the mileage detail depends only on the expand flag.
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
        val isGrid = incomeInnerPanel == IncomeInnerPanel.GRID
        binding.layoutIncomeGridRow1.visibility = if (isGrid) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutIncomeGridRow2.visibility = if (isGrid) android.view.View.VISIBLE else android.view.View.GONE
        // When the grid is hidden, the drawers are hidden but incomeDrawer is kept, so switching
        // back to the grid restores the same drawer.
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

}
