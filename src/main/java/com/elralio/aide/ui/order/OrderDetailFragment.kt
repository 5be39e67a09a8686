/*
 * Shows one order's income breakdown. onViewCreated reads the order id from the arguments and, if
 * one is present, starts loadBreakdown. loadBreakdown fetches the order through ApiService on the
 * view lifecycle scope and sends each outcome to bindBreakdown, showError or the login screen. The
 * loadVersion counter ties each response to the request that started it, so only the newest load
 * touches the views. bindBreakdown fills the fixed views and rebuilds the line lists through
 * renderLines and addIncomeLine. The supplement button returns the order id to the parent fragment
 * manager as a fragment result.
 */
package com.elralio.aide.ui.order

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.R
import com.elralio.aide.data.model.Platform
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenRefreshInterceptor
import com.elralio.aide.data.remote.response.OrderBreakdown
import app.binding.TripIncomeBinding
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 订单详情：加载单笔订单的收入拆分并渲染。
 */
@AndroidEntryPoint
class OrderDetailFragment : HiltBaseFragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. binding throws outside that window,
     * so code that may run after the view is gone must read _binding instead.
     */
    internal var _binding: TripIncomeBinding? = null
    internal val binding: TripIncomeBinding get() = _binding!!

    @Inject
    lateinit var apiService: ApiService

    /**
     * Stays empty when no id argument was passed; onViewCreated then shows a non-retryable error
     * instead of loading.
     */
    internal var orderId: String = ""

    /** 每次加载递增，用于丢弃过期的结果。 */
    internal var loadVersion: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is built by hand. Each child is looked up by id, and a missing one throws
        // with its resource name before the binding exists.
        val root = inflater.inflate(R.layout.fragment_order_detail, container, false)
        // 任一必需子视图缺失即报出其资源名。
        fun <T : View> required(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The arguments are positional, so their order must match the binding's parameters. The
        // root is cast to LinearLayout, so the layout's root must be one.
        _binding = TripIncomeBinding(
            root as LinearLayout,
            required(R.id.btnBack),
            required(R.id.btnErrorBack),
            required(R.id.btnRetry),
            required(R.id.btnSupplement),
            required(R.id.cardIncome),
            required(R.id.cardMissing),
            required(R.id.cardPay),
            required(R.id.cardRoute),
            required(R.id.layoutError),
            required(R.id.layoutIncomeLines),
            required(R.id.layoutKpi),
            required(R.id.layoutLoading),
            required(R.id.layoutPayLines),
            required(R.id.scrollContent),
            required(R.id.tvCancelNote),
            required(R.id.tvEnd),
            required(R.id.tvErrorSub),
            required(R.id.tvErrorTitle),
            required(R.id.tvMissingReason),
            required(R.id.tvMissingTitle),
            required(R.id.tvPassengerPay),
            required(R.id.tvPlatformNote),
            required(R.id.tvPlatformType),
            required(R.id.tvRateCheck),
            required(R.id.tvServiceFee),
            required(R.id.tvServiceFeeRate),
            required(R.id.tvSourceChip),
            required(R.id.tvStart),
            required(R.id.tvStatus),
            required(R.id.tvTakeHome),
            required(R.id.tvTakeHomeLabel),
            required(R.id.tvTime),
            required(R.id.tvTollSplit),
            required(R.id.tvTrip),
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views. Loads launched in
        // viewLifecycleOwner.lifecycleScope are cancelled with the view's lifecycle.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.btnErrorBack.setOnClickListener { parentFragmentManager.popBackStack() }
        // Reuses the orderId set below. The button is visible only after showError was called with
        // retry = true.
        binding.btnRetry.setOnClickListener { loadBreakdown() }
        binding.btnSupplement.setOnClickListener { publishSupplementResult() }

        orderId = arguments?.getString(KEY_ORDER_ID).orEmpty()
        if (orderId.isEmpty()) {
            showError("这单找不到了", "请返回订单列表重新选择", retry = false)
        } else {
            loadBreakdown()
        }
    }

    // ── 加载 ──────────────────────────────────────────────────────────────────────

    private fun loadBreakdown() {
        // Each call takes a new version. If a retry starts while the first request is pending, the
        // retry gets version 2; when request 1 answers, 1 != 2 and its result is ignored.
        val version = ++loadVersion
        // The loading panel stays up until a matching outcome replaces it.
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutError.visibility = View.GONE
        binding.scrollContent.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            // The outcome is one of three cases: a body, an HTTP status code, or a transport
            // failure.
            when (val outcome = ApiOutcome.of { apiService.getOrderBreakdown(orderId) }) {
                is ApiOutcome.Success ->
                    if (version == loadVersion) bindBreakdown(outcome.body)
                is ApiOutcome.HttpError -> {
                    if (version == loadVersion) {
                        // A 401 opens login instead of the error panel, and this screen stays in
                        // its loading state.
                        if (outcome.code == 401) {
                            // _binding 在这一跳期间可能已被销毁；拿不到就别跳。
                            _binding?.root?.let { TokenRefreshInterceptor.navigateToLogin(it.context) }
                        } else {
                            showError("这笔记录暂时没取到", "识别引擎问题，稍后可重试", retry = true)
                        }
                    }
                }
                is ApiOutcome.TransportFailure ->
                    if (version == loadVersion) {
                        showError("这笔记录暂时没取到", "网络连接异常，请检查网络后重试", retry = true)
                    }
            }
        }
    }

    /**
     * Hides loading and content and shows the error panel. With retry = false (the missing-id
     * case), only the back button is offered.
     */
    internal fun showError(title: String, sub: String, retry: Boolean) {
        binding.layoutLoading.visibility = View.GONE
        binding.scrollContent.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
        binding.tvErrorTitle.text = title
        binding.tvErrorSub.text = sub
        binding.btnRetry.visibility = if (retry) View.VISIBLE else View.GONE
    }

    // ── 渲染 ──────────────────────────────────────────────────────────────────────

    internal fun bindBreakdown(order: OrderBreakdown) {
        // Only the exact string "CANCELLED" counts as cancelled; any other status shows
        // statusText.
        val cancelled = order.status == "CANCELLED"
        binding.layoutLoading.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        binding.scrollContent.visibility = View.VISIBLE

        // 平台 + 订单类型；平台值无法识别时原样显示。
        val platformName = order.platform?.takeUnless { it.isBlank() }?.let { raw ->
            val parsed = try {
                // The raw value is uppercased before the enum lookup, so letter case doesn't
                // matter. An unknown value throws, becomes null, and the raw text is shown as it
                // is. A null or blank platform gives a null name, which listOfNotNull drops.
                Platform.valueOf(raw.uppercase())
            } catch (e: Exception) {
                null
            }
            if (parsed == null) {
                raw
            } else {
                PlatformNames.displayPlatformName(parsed, order.platformNote, PlatformNames.loadEntries(requireContext()))
            }
        }
        // A name with no order type shows just the name; when both are null the text is empty.
        binding.tvPlatformType.text = listOfNotNull(platformName, order.orderType)
            .joinToString(" · ")

        binding.tvStatus.text = if (cancelled) "已取消" else order.statusText
        binding.tvStatus.setTextColor(resolveColor(if (cancelled) R.color.b_coral else R.color.b_text_muted))
        binding.tvStatus.setBackgroundResource(
            if (cancelled) R.drawable.bg_b_chip_coral_outline else R.drawable.bg_b_chip_gray_outline,
        )

        // A positive timestamp is formatted as milliseconds. Zero, negative or null falls back to
        // orderDate, and then to empty text, which hides the view.
        binding.tvTime.text = order.orderTime
            ?.takeIf { it > 0 }
            ?.let { SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(Date(it)) }
            ?: order.orderDate.orEmpty()
        binding.tvTime.visibility =
            if (binding.tvTime.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 大数字：有拆分时用拆分里的收入，否则用 takeHome。
        val split = order.tollSplit()
        // With a toll split, the headline shows only the split income and a second line explains
        // the toll and payout; without one, it shows takeHome.
        binding.tvTakeHomeLabel.text = if (split != null) "你的收入" else "你到手"
        binding.tvTakeHome.text = "¥${formatMoney(split?.income ?: order.takeHome)}"
        binding.tvTollSplit.visibility = if (split != null) View.VISIBLE else View.GONE
        if (split != null) {
            binding.tvTollSplit.text =
                "+ 代付过路费 ¥${formatMoney(split.toll)} = 平台打给你 ¥${formatMoney(split.paidOut)}"
        }
        binding.tvTakeHome.setTextColor(resolveColor(if (cancelled) R.color.b_text else R.color.b_lime))
        binding.tvSourceChip.visibility = if (cancelled) View.GONE else View.VISIBLE

        // 取消单隐藏乘客支付 / 服务费 / 费率三格。
        binding.layoutKpi.visibility = if (cancelled) View.GONE else View.VISIBLE
        // When fees are unknown, all three cells show the placeholder even if amounts arrived.
        // When fees are known, each null amount still shows the placeholder on its own.
        if (order.feeKnown) {
            setAmountText(binding.tvPassengerPay, order.passengerPay?.let { formatMoney(it) })
            setAmountText(binding.tvServiceFee, order.serviceFee?.let { formatMoney(it) })
            setAmountText(binding.tvServiceFeeRate, order.serviceFeeRate?.rateText())
        } else {
            setAmountText(binding.tvPassengerPay, null)
            setAmountText(binding.tvServiceFee, null)
            setAmountText(binding.tvServiceFeeRate, null)
        }

        // 费率对账。
        val rateLine = if (order.feeKnown) {
            // Branch order matters. A no-commission MATCH is tested before a plain MATCH, and a
            // no-commission DIFF before a plain DIFF. Any other rateCheck value, or unknown fees,
            // hides the line.
            when {
                order.noCommission && order.rateCheck == "MATCH" ->
                    "本单不抽成 · 平台页面标注"
                order.rateCheck == "MATCH" ->
                    "✓ 与平台显示的 ${order.platformRateText} 一致"
                // A null serviceFee is shown here as 0.00.
                order.rateCheck == "DIFF" && order.noCommission ->
                    "平台页面标注本单不抽成，按金额算出服务费 ${formatMoney(order.serviceFee ?: BigDecimal.ZERO)}，金额待核对"
                order.rateCheck == "DIFF" ->
                    "与平台显示的 ${order.platformRateText} 不同，金额待核对"
                else -> null
            }
        } else {
            null
        }
        binding.tvRateCheck.visibility = if (rateLine == null) View.GONE else View.VISIBLE
        binding.tvRateCheck.text = rateLine
        binding.tvRateCheck.setTextColor(
            resolveColor(
                when {
                    // The colour is set even when the line is hidden. DIFF is amber whether or not
                    // noCommission is set.
                    order.rateCheck == "DIFF" -> R.color.b_amber
                    order.noCommission -> R.color.b_lime
                    else -> R.color.b_cyan
                },
            ),
        )

        binding.tvCancelNote.visibility = if (cancelled) View.VISIBLE else View.GONE
        if (cancelled) {
            // A positive takeHome is described as a cancellation fee; zero or less gets the short
            // text.
            binding.tvCancelNote.text = if (order.takeHome > BigDecimal.ZERO) {
                "本单没有成行，取消费 ¥${formatMoney(order.takeHome)}，不计抽成。"
            } else {
                "本单没有成行，不计抽成。"
            }
        }

        // 平台原标注：与平台名相同，或已由"本单不抽成"一行表达的，不再重复。
        val note = order.platformNote?.takeUnless {
            // The note is dropped when PlatformNames' cached entries resolve it to the same name
            // as the header, or when it repeats the no-commission fact already shown.
            PlatformNames.resolveName(it, PlatformNames.getCachedEntries()) == platformName ||
                (it.contains("本单不抽成") && order.noCommission)
        }
        binding.tvPlatformNote.visibility =
            if (note.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvPlatformNote.text = "平台标注：$note"

        // 缺失卡：未取消且费用未知时显示。
        val missingCard = !cancelled && !order.feeKnown
        binding.cardMissing.visibility = if (missingCard) View.VISIBLE else View.GONE
        if (missingCard) {
            binding.tvMissingTitle.text =
                if (order.missingFeePage) "缺收费明细页" else "缺乘客支付金额"
            binding.tvMissingReason.text = order.missingReason ?: "暂不计算抽成。"
        }

        binding.cardIncome.visibility =
            if (order.incomeLines.isEmpty()) View.GONE else View.VISIBLE
        // renderLines clears the container, so it must run before the two rows appended below. The
        // toll and payout rows then follow the split's own income total.
        if (split != null) {
            renderLines(binding.layoutIncomeLines, split.incomeLines, "你的收入", split.income)
            addIncomeLine(binding.layoutIncomeLines, "代付过路费", "替乘客付的高速费、停车费，不算收入", formatMoney(split.toll), strong = false, accent = false)
            addIncomeLine(binding.layoutIncomeLines, "平台打给你", null, formatMoney(split.paidOut), strong = true, accent = false)
        } else {
            renderLines(binding.layoutIncomeLines, order.incomeLines, "你到手", order.takeHome)
        }

        binding.cardPay.visibility = if (order.payLines.isEmpty()) View.GONE else View.VISIBLE
        // A null passengerPay leaves out the total row; the item rows are still drawn.
        renderLines(binding.layoutPayLines, order.payLines, "乘客支付", order.passengerPay)

        // 行程。
        binding.tvStart.text = order.startPoint ?: "—"
        binding.tvEnd.text = order.endPoint ?: "—"
        binding.tvTrip.text = listOfNotNull(
            order.distance?.let {
                // The distance goes through its double value and is rounded half-up to one
                // decimal; for example, 12.35 becomes "12.4 km". The duration is converted with
                // toInt.
                BigDecimal.valueOf(it.toDouble()).setScale(1, RoundingMode.HALF_UP).toPlainString() + " km"
            },
            order.duration?.let { "${it.toInt()} 分钟" },
        ).joinToString(" · ")
        binding.tvTrip.visibility =
            if (binding.tvTrip.text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** 没有金额时显示"暂不计算"。 */
    private fun setAmountText(view: TextView, text: String?) {
        // The placeholder is smaller and amber, so it stands apart from the 17sp amounts.
        if (text == null) {
            view.text = "暂不计算"
            view.textSize = 13f
            view.setTextColor(resolveColor(R.color.b_amber))
        } else {
            view.text = text
            view.textSize = 17f
            view.setTextColor(resolveColor(R.color.b_text))
        }
    }

    private fun renderLines(
        container: LinearLayout,
        lines: List<OrderBreakdown.AmountLine>,
        totalLabel: String,
        total: BigDecimal?,
    ) {
        // Clearing first means rebinding never stacks old rows. An empty list leaves the container
        // empty, with no total row even when a total is given.
        container.removeAllViews()
        if (lines.isEmpty()) return
        lines.forEach { line ->
            addIncomeLine(container, line.label, line.note, formatMoney(line.amount), strong = false, accent = false)
        }
        // 没有合计时不写合计行。
        if (total != null) {
            addIncomeLine(container, totalLabel, null, formatMoney(total), strong = true, accent = true)
        }
    }

    /**
     * Builds one row. The label, with an optional note under it, takes the spare width through
     * weight 1, and the amount sits on the right. strong bolds both texts; accent turns the amount
     * lime.
     */
    private fun addIncomeLine(
        container: LinearLayout,
        main: String,
        note: String?,
        amount: String,
        strong: Boolean,
        accent: Boolean,
    ) {
        val ctx = requireContext()
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            // The 7dp vertical padding is converted to pixels by screen density; for example,
            // density 3 gives 21px.
            setPadding(0, (resources.displayMetrics.density * 7).toInt(), 0, (resources.displayMetrics.density * 7).toInt())
        }
        val left = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        left.addView(TextView(ctx).apply {
            text = main
            textSize = 14f
            setTextColor(resolveColor(if (strong) R.color.b_text else R.color.b_text_body))
            if (strong) paint.isFakeBoldText = true
        })
        if (!note.isNullOrBlank()) {
            left.addView(TextView(ctx).apply {
                text = note
                textSize = 12f
                setTextColor(resolveColor(R.color.b_text_faint))
            })
        }
        row.addView(left)
        row.addView(TextView(ctx).apply {
            text = amount
            textSize = 14f
            typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            setTextColor(resolveColor(if (accent) R.color.b_lime else R.color.b_text))
            if (strong) paint.isFakeBoldText = true
        })

        // 行间分隔线。
        if (container.childCount > 0) {
            container.addView(View(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (1 * resources.displayMetrics.density).toInt(),
                )
                setBackgroundColor(resolveColor(R.color.b_track))
            })
        }
        container.addView(row)
    }

    private fun resolveColor(resId: Int) = ContextCompat.getColor(requireContext(), resId)

    /** 把本单 id 作为补录结果回传，然后返回上一页。 */
    private fun publishSupplementResult() {
        // The result carries this order's id under KEY_ORDER_ID and is delivered to listeners
        // registered for RESULT_SUPPLEMENT on the parent fragment manager. The pop runs only while
        // the fragment is still attached.
        parentFragmentManager.setFragmentResult(RESULT_SUPPLEMENT, bundleOf(KEY_ORDER_ID to orderId))
        if (isAdded) parentFragmentManager.popBackStack()
    }

    /** 去掉末尾的 0 后加百分号；负标度时归到 0 位小数。 */
    private fun BigDecimal.rateText(): String {
        // For example, 20.50 becomes "20.5%". 20.00 strips to 2E+1 with scale -1, which is reset
        // to scale 0 and shows as "20%".
        val stripped = stripTrailingZeros()
        return (if (stripped.scale() < 0) stripped.setScale(0) else stripped).toPlainString() + "%"
    }

    companion object {
        private const val TAG = "OrderDetail"
        const val KEY_ORDER_ID = "orderId"

        /** 补录按钮回传结果所用的 key。 */
        const val RESULT_SUPPLEMENT = "order_detail_supplement"

        /**
         * Always gives two decimals, rounded half-up; for example, 12.345 gives "12.35" and 8
         * gives "8.00".
         */
        private fun formatMoney(value: BigDecimal): String =
            value.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
