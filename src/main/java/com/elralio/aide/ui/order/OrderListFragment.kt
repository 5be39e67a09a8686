/*
 * Shows orders either for one day, when the arguments carry a valid dayStart/dayEnd range, or
 * otherwise as a list of orders that need supplement screenshots, grouped by date. loadOrders
 * bumps loadVersion, shows a pulsing skeleton while nothing is loaded yet, and hands the version
 * to loadOrderList. renderOrders turns allItems, serverOk and the current filter into adapter
 * rows, the revoke button, the offline banner or an empty state. For a supplement,
 * launchSupplementPicker stores the order id and opens the gallery. The launcher callback reads
 * that id, runs supplementOrderCoroutine, then clears the id and reloads. The filter survives
 * recreation through the saved-state bundle.
 */
package com.elralio.aide.ui.order

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elralio.aide.R
import com.elralio.aide.data.local.dao.ChatMessageDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RetryQueueDao
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.repository.OrderRepository
import com.elralio.aide.service.ocr.OcrService
import dagger.hilt.android.AndroidEntryPoint
import app.binding.EmptyStateBinding
import app.binding.OrderListBinding
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 订单列表：按日查看订单，或列出需要补传的订单；后端不可达时显示离线横幅
@AndroidEntryPoint
class OrderListFragment : HiltBaseFragmentTwo() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * code that may run late reads _binding instead.
     */
    internal var _binding: OrderListBinding? = null
    internal val binding get() = _binding!!

    companion object {
        private const val TAG = "OrderListFragment"
        private const val ARG_DAY_START = "dayStart"
        private const val ARG_DAY_END = "dayEnd"
        private const val ARG_FILTER = "filter"
    }

    @Inject lateinit var apiService: ApiService
    @Inject lateinit var chatMessageDao: ChatMessageDao
    @Inject lateinit var ocrService: OcrService
    @Inject lateinit var orderDao: OrderDao
    @Inject lateinit var orderRepository: OrderRepository
    @Inject lateinit var retryQueueDao: RetryQueueDao

    // 当前生效的过滤器
    internal var filter = OrderFilter.ALL
    /**
     * Last loaded orders; survives view recreation, so a returning view can render them at once
     * before reloading.
     */
    internal var allItems: List<OrderItem> = emptyList()
    /**
     * Read by renderOrders to pick the offline banner, which orders are summed, and the retry
     * empty state.
     */
    internal var serverOk = true
    /**
     * Incremented on every loadOrders call, so two quick calls get versions 1 and 2 and can be
     * told apart.
     */
    internal var loadVersion = 0
    private var currentAdapter: OrderListAdapter? = null

    // 缺图补传：待补传的订单 id；loading 态骨架动画
    private var pendingSupplementOrderId: String? = null
    private var skeletonAnim: ObjectAnimator? = null

    // 补传截图的系统相册选择器（多选）
    private val supplementLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val orderId = pendingSupplementOrderId
        // A cancelled picker, or a result with no pending order, clears the id and does nothing
        // else.
        if (result.resultCode != Activity.RESULT_OK || orderId == null) { pendingSupplementOrderId = null; return@registerForActivityResult }
        val uris = mutableListOf<Uri>()
        // Multi-select results arrive in clipData; a single pick may arrive only in data, so both
        // are read. If clipData holds two images and data repeats the first, the list stays at
        // two.
        result.data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris += clip.getItemAt(i).uri }
        result.data?.data?.let { if (it !in uris) uris += it }
        if (uris.isEmpty()) { pendingSupplementOrderId = null; return@registerForActivityResult }
        // Stops here if the fragment is no longer attached to a context.
        val ctx = context ?: return@registerForActivityResult
        Toast.makeText(ctx, "正在识别补传截图...", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(Dispatchers.IO) {
            // Clearing the pending id and reloading touch the views, so they run on the main
            // thread. The supplement shows its result sheet, so it runs there too; its network,
            // database and OCR calls suspend off the main thread.
            withContext(Dispatchers.Main) {
                supplementOrderCoroutine(uris, ctx, orderId)
                pendingSupplementOrderId = null
                loadOrders()
            }
        }
    }

    /**
     * Both bounds default to -1 when there are no arguments or the key is absent, which makes
     * hasDayRange false.
     */
    val dayStart: Long get() = arguments?.getLong(ARG_DAY_START, -1L) ?: -1L
    val dayEnd: Long get() = arguments?.getLong(ARG_DAY_END, -1L) ?: -1L
    /**
     * Needs a non-negative start and an end strictly after it; for example, start 1000 with end
     * 1000 is not a range.
     */
    fun hasDayRange() = dayStart >= 0L && dayEnd > dayStart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val savedFilter = savedInstanceState?.getString(ARG_FILTER)
            ?: arguments?.getString(ARG_FILTER)
        // A saved name such as REVIEW maps back to OrderFilter.REVIEW; a null or unknown name
        // falls back to ALL.
        filter = OrderFilter.values().find { it.name == savedFilter } ?: OrderFilter.ALL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_order_list, container, false)
        val state = root.findViewById<LinearLayout>(R.id.layoutState)
        _binding = OrderListBinding(
            root as LinearLayout,
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.btnRevokeBatch),
            root.findViewById(R.id.layoutSkeleton),
            EmptyStateBinding(state, state.findViewById(R.id.btnEmptyAction), state.findViewById(R.id.tvEmptyBody), state.findViewById(R.id.tvEmptyTitle)),
            root.findViewById(R.id.rvOrderList),
            root.findViewById(R.id.tvListTitle),
            root.findViewById(R.id.tvOfflineBanner),
        )
        return binding.root
    }

    /**
     * Both result listeners are tied to viewLifecycleOwner, so they stop receiving results once
     * this view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 收到订单变更的结果时重新加载
        parentFragmentManager.setFragmentResultListener(OrderProcessFragment.RESULT_ORDERS_CHANGED, viewLifecycleOwner) { _, _ -> loadOrders() }
        // 订单详情的"补传收费明细"：回到列表后为这单选补传截图
        parentFragmentManager.setFragmentResultListener(OrderDetailFragment.RESULT_SUPPLEMENT, viewLifecycleOwner) { _, result ->
            result.getString(OrderDetailFragment.KEY_ORDER_ID)?.takeIf { it.isNotEmpty() }?.let { launchSupplementPicker(it) }
        }
        // dayStart is turned into a local date in the device's time zone for the title.
        binding.tvListTitle.text = if (hasDayRange()) {
            val date = Instant.ofEpochMilli(dayStart).atZone(ZoneId.systemDefault()).toLocalDate()
            "${OrderFormatter.formatChineseDate(date)} 的订单"
        } else "需要补传的订单"

        binding.btnBack.setOnClickListener {
            // 从钱包日期入口进入：回钱包；否则退栈
            if (hasDayRange()) parentFragmentManager.setFragmentResult(OrderProcessFragment.RESULT_BACK_TO_WALLET, Bundle.EMPTY)
            else parentFragmentManager.popBackStack()
        }

        // Opens the revoke sheet of this day's upload batches.
        binding.btnRevokeBatch.setOnClickListener(OrderListActionClickListener(this, 1))

        val onSupplement: (OrderItem) -> Unit = { item -> launchSupplementPicker(item.orderId) }
        val onAction: (OrderItem) -> Unit = { item ->
            parentFragmentManager.setFragmentResult(
                OrderProcessFragment.RESULT_SET_ORDER_ID,
                Bundle().apply { putString(OrderProcessFragment.ARG_ORDER_ID, item.orderId) },
            )
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        }

        // Each adapter callback object is given this fragment.
        currentAdapter = OrderListAdapter(ShowOrderDetailAction(this), SetOrderIdAction(this), ResetListLambda(this))
        binding.rvOrderList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrderList.adapter = currentAdapter

        // Renders the kept allItems immediately; loadOrders then skips the skeleton because
        // allItems is not empty.
        if (allItems.isNotEmpty()) renderOrders()
        loadOrders()
    }

    /**
     * Saves only the filter; orders are reloaded, not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_FILTER, filter.name)
    }

    // 加载订单；loadVersion 用于丢弃过期的加载结果
    fun loadOrders() {
        // Does nothing once the view is gone.
        if (_binding == null) return
        val version = ++loadVersion
        if (allItems.isEmpty()) {
            binding.rvOrderList.visibility = View.GONE
            binding.layoutState.rootView.visibility = View.GONE
            binding.tvOfflineBanner.visibility = View.GONE
            binding.layoutSkeleton.visibility = View.VISIBLE
            skeletonAnim?.cancel()
            // Pulses the skeleton's alpha between 0.55 and 1.0, 700 ms each way, until
            // renderOrders or onDestroyView cancels it. Any earlier animator is cancelled first so
            // two never run at once.
            skeletonAnim = ObjectAnimator.ofFloat(binding.layoutSkeleton, View.ALPHA, 0.55f, 1.0f).apply {
                duration = 700L; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE; start()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            if (version != loadVersion) return@launch

            loadOrderList(version)
        }
    }

    fun renderOrders() {
        val b = _binding ?: return
        skeletonAnim?.cancel(); skeletonAnim = null
        _binding?.layoutSkeleton?.visibility = View.GONE
        val date = if (hasDayRange()) Instant.ofEpochMilli(dayStart).atZone(ZoneId.systemDefault()).toLocalDate() else null
        // The revoke button needs a day range, a reachable server, at least one order already on
        // the server, and a date not marked in RevokedDayRegistry.
        val revokable = hasDayRange() && serverOk && allItems.any { it.onServer } &&
            !RevokedDayRegistry.isRevoked(date)
        b.btnRevokeBatch.visibility = if (revokable) View.VISIBLE else View.GONE
        // The banner shows only when the server is unreachable but orders are on hand; with no
        // orders the retry empty state covers it.
        b.tvOfflineBanner.visibility = if (!serverOk && allItems.isNotEmpty()) View.VISIBLE else View.GONE
        val displayRows = mutableListOf<Any>()
        if (hasDayRange()) {
            // 按日查看：按过滤器筛选的订单 + 当日汇总
            val filtered: List<OrderItem> = when (filter) {
                OrderFilter.ALL -> allItems
                // REVIEW keeps any order whose flag is not NONE; CANCELLED matches the status
                // string exactly.
                OrderFilter.REVIEW -> allItems.filter { it.flag != OrderFlag.NONE }
                OrderFilter.CANCELLED -> allItems.filter { it.orderStatus == "CANCELLED" }
            }
            // 服务端可达时只统计已在服务端的订单
            val counted = if (serverOk) allItems.filter { it.onServer } else allItems
            // Rounds to cents; for example, a sum of 123.456 becomes 12345.6, rounds to 12346, and
            // ends as 123.46.
            val batchEarn = Math.round(counted.sumOf { it.flowAmount } * 100) / 100.0
            // Only the valid count comes from counted; the total, flagged and cancelled counts
            // cover every loaded order.
            val batchInput = OrderListSummary(batchEarn, counted.count { it.countsAsValid }, allItems.size, allItems.count { it.flag != OrderFlag.NONE }, allItems.count { it.orderStatus == "CANCELLED" })
            val summaryRows: List<Any> = listOf(SummaryHead(batchInput, filter))
            val itemRows: List<Any> = if (filtered.isEmpty()) listOf(NoneInFilter(filter)) else filtered.map { ItemEntry(it) }
            // Filtered order rows come first, with the summary row last.
            displayRows.addAll(itemRows + summaryRows)
        } else {
            // 补传列表：只列出需要处理的订单，按日期分组
            val active = allItems.filter { it.flag.isActive() }
            // groupBy keeps dates in the order they first appear in the active orders. An
            // orderDate that does not parse as BASIC_ISO_DATE is titled 日期未知.
            for ((d, items) in active.groupBy { it.orderDate }) {
                val dayTitle = try { OrderFormatter.formatChineseDate(java.time.LocalDate.parse(d, DateTimeFormatter.BASIC_ISO_DATE)) } catch (_: Exception) { "日期未知" }
                val headerRows: List<Any> = listOf(DayHeader(dayTitle, items.size))
                val entryRows: List<Any> = items.map { ItemEntry(it) }
                // Each day's header row is added before that day's entries.
                displayRows.addAll(headerRows + entryRows)
            }
        }
        // In the day view an empty filter result still shows a NoneInFilter row, so only a day
        // with no orders at all counts as empty.
        val empty = if (hasDayRange()) allItems.isEmpty() else displayRows.isEmpty()
        b.rvOrderList.visibility = if (empty) View.GONE else View.VISIBLE
        b.layoutState.rootView.visibility = if (empty) View.VISIBLE else View.GONE
        // When empty, the reason decides the message: an unreachable server offers a retry, an
        // empty day offers to switch the parent to its first tab and go back, and an empty
        // supplement list offers to go back.
        if (!empty) currentAdapter?.setRows(ArrayList(displayRows))
        else if (!serverOk) showEmptyState("订单没读出来", "检查一下网络，再试一次", "重新加载") { loadOrders() }
        else if (hasDayRange()) showEmptyState("这天没有订单", "出车了的话，上传当天的订单截图就能算账", "上传截图") {
            (parentFragmentManager.findFragmentById(R.id.flragments) as? OrderProcessFragment)?.selectTab(0)
            parentFragmentManager.popBackStack()
        }
        else showEmptyState("都补好了", "没有需要补传的订单", "返回") { parentFragmentManager.popBackStack() }
    }

    /**
     * Sets only the texts and the button; renderOrders decides whether the state layout is
     * visible.
     */
    fun showEmptyState(title: String, body: String, btnText: String, action: () -> Unit) {
        val b = checkNotNull(_binding)
        b.layoutState.tvEmptyTitle.text = title
        b.layoutState.tvEmptyBody.text = body
        b.layoutState.btnEmptyAction.text = btnText
        b.layoutState.btnEmptyAction.visibility = View.VISIBLE
        b.layoutState.btnEmptyAction.setOnClickListener { action() }
    }

    /**
     * With the id cleared, a later picker result is ignored by the launcher callback.
     */
    fun clearPendingSupplementOrderId() {
        pendingSupplementOrderId = null
    }

    /**
     * The id is stored before launching because the result callback reads it to know which order
     * the images belong to.
     */
    fun launchSupplementPicker(orderId: String) {
        pendingSupplementOrderId = orderId
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        supplementLauncher.launch(intent)
    }
    /**
     * Stops the animator and drops the adapter and binding, so later loadOrders and renderOrders
     * calls return early; allItems and filter are kept.
     */
    override fun onDestroyView() { super.onDestroyView(); skeletonAnim?.cancel(); skeletonAnim = null; currentAdapter = null; _binding = null }
}
