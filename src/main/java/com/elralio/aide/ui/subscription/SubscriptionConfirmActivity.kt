/*
 * Shows a subscription order built from intent extras, creates the order on the server, and then
 * either pays through Alipay or, when the amount is zero, goes straight to asking the server for
 * the result. One binding holds both a confirm layout and a result layout. renderConfirm fills the
 * price lines, submitOrder creates the order, and payWithAlipay runs PayTask on the IO dispatcher
 * and maps its resultStatus. pollOrderUntilPaid or checkOrderAndShow then decides between the
 * success, pending and failure screens from the server's order. The job field holds the running
 * coroutine, so the buttons never start a second one while it is active.
 */
package com.elralio.aide.ui.subscription

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.elralio.aide.R
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.subscription.CreateSubOrderRequest
import com.elralio.aide.data.remote.subscription.SubCoupon
import com.elralio.aide.data.remote.subscription.SubOrder
import com.elralio.aide.data.remote.subscription.SubPrice
import com.elralio.aide.ui.privacy.PrivacyPolicyActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.PaymentBinding
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 确认订单。
 *
 * 支付宝的返回只代表支付流程结束，不代表权益已发放，
 * 所以回跳后要查单 + 轮询，最终以后端为准点亮「已开通」。
 */
@AndroidEntryPoint
class SubscriptionConfirmActivity : BaseSubscriptionConfirmActivity() {

    /**
     * Filled in by Hilt; used both to create orders and for every order lookup in fetchOrder.
     */
    @Inject
    lateinit var apiService: ApiService

    internal lateinit var binding: PaymentBinding

    private lateinit var productName: String
    private lateinit var original: BigDecimal
    private lateinit var sale: BigDecimal
    private var days = 30
    internal var coupon: SubCoupon? = null
    /**
     * Starts as a local estimate from SubPrice.pay and is replaced by the server's payAmount once
     * submitOrder gets an order back; button text and the zero-pay branch read it.
     */
    internal var expectedPay: BigDecimal = BigDecimal.ZERO
    internal var order: SubOrder? = null
    /**
     * The one running order, payment or poll coroutine; click handlers check isActive to ignore
     * repeat taps, and onDestroy cancels it.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        productName = intent.getStringExtra(E_NAME).orEmpty()
        // A missing extra becomes "0", but a non-numeric string makes the BigDecimal constructor
        // throw during onCreate.
        original = BigDecimal(intent.getStringExtra(E_ORIGINAL) ?: "0")
        sale = BigDecimal(intent.getStringExtra(E_SALE) ?: "0")
        days = intent.getIntExtra(E_DAYS, 30)

        // The default -1 and any id of zero or less mean no coupon, so only a positive id builds a
        // SubCoupon.
        val couponId = intent.getLongExtra(E_COUPON_ID, -1L)
        coupon = if (couponId > 0) {
            SubCoupon(
                couponId,
                intent.getStringExtra(E_COUPON_NAME).orEmpty(),
                BigDecimal(intent.getStringExtra(E_COUPON_AMOUNT) ?: "0"),
                "",
            )
        } else null
        expectedPay = SubPrice.pay(sale, coupon)

        // Before a result screen, back returns RESULT_CANCELED; showSuccess later swaps this
        // listener for one that returns RESULT_OK.
        binding.btnBack.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.tvAgreementLink.setOnClickListener {
            startActivity(
                Intent(this, PrivacyPolicyActivity::class.java)
                    .putExtra(PrivacyPolicyActivity.EXTRA_TITLE, "用户服务协议")
                    .putExtra(PrivacyPolicyActivity.EXTRA_ASSET, "privacy/user-agreement.md")
            )
        }
        binding.btnPay.setOnClickListener { submitOrder() }

        renderConfirm()
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    // ---------- 确认态 ----------

    internal fun renderConfirm() {
        binding.tvPageTitle.text = "确认订单"
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.layoutResult.visibility = View.GONE
        binding.tvProductName.text = productName

        // take(10) keeps the yyyy-MM-dd prefix for LocalDate.parse; with no extra the period
        // starts today, and with days = 30 it ends 30 days after the start.
        val start = intent.getStringExtra(E_EXPIRE)?.take(10)?.let(LocalDate::parse) ?: LocalDate.now()
        binding.tvPeriod.text = "$start 至 ${start.plusDays(days.toLong())}（$days 天）"

        // Clearing first lets renderConfirm run again without duplicating the price rows.
        binding.layoutLines.removeAllViews()
        addLine("原价", "¥${SubPrice.full(original)}", highlight = false)

        // Example: original 30 and sale 25 give flash 5 and a discount row; if sale is equal to or
        // above original, no row is added.
        val flash = original - sale
        if (flash.signum() > 0) {
            addLine("限时优惠", "−¥${SubPrice.full(flash)}", highlight = true)
        }
        // The coupon row shows SubPrice.deduct applied to sale, not to original, so it stacks
        // after the flash discount.
        coupon?.let {
            addLine(
                "优惠券（减 ${SubPrice.short(it.amount)} 元）",
                "−¥${SubPrice.full(SubPrice.deduct(sale, it))}",
                highlight = true,
            )
        }

        binding.tvPayAmount.text = "¥${SubPrice.full(expectedPay)}"

        // 实付为 0 时没有支付方式可选。
        val zeroPay = expectedPay.signum() == 0
        // With nothing to pay there is no payment method to choose, so the selector is hidden and
        // the notice text changes.
        binding.layoutPayMethod.visibility = if (zeroPay) View.GONE else View.VISIBLE
        binding.tvConfirmNotice.text = if (zeroPay) {
            "使用优惠券后实付 0 元，确认后直接开通。本商品为虚拟服务，暂不支持退款。"
        } else {
            "点击支付即表示同意《用户服务协议》。本商品为虚拟服务，暂不支持退款。"
        }
        refreshPayButton()
    }

    internal fun refreshPayButton() {
        // Re-enables the button that submitOrder disabled; the failure paths call this to restore
        // the idle state.
        binding.btnPay.isEnabled = true
        binding.btnPay.text = if (expectedPay.signum() == 0) {
            "确认开通（实付 0 元）"
        } else {
            "支付宝支付 ¥${SubPrice.full(expectedPay)}"
        }
    }

    /**
     * Builds one price row: the label has weight 1 and zero width, so it fills the free space and
     * pushes the value to the right. The 7dp padding is converted by density, for example 14px at
     * density 2.0.
     */
    private fun addLine(label: String, value: String, highlight: Boolean) {
        val row = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            val v = (7 * resources.displayMetrics.density).toInt()
            setPadding(0, v, 0, v)
        }
        row.addView(TextView(this).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.b_text_body))
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        })
        row.addView(TextView(this).apply {
            text = value
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, if (highlight) R.color.b_coral else R.color.b_text))
        })
        binding.layoutLines.addView(row)
    }

    internal fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // ---------- 下单 ----------

    private fun submitOrder() {
        // Ignores taps while an order request or its follow-up payment or poll is still running.
        if (job?.isActive == true) return
        binding.btnPay.isEnabled = false
        binding.btnPay.text = "正在下单…"

        job = lifecycleScope.launch {
            // Only the create call is wrapped, so a thrown error such as a lost connection goes to
            // onFailure, while a server-side refusal goes through onSuccess.
            runCatching {
                apiService.createSubscriptionOrder(CreateSubOrderRequest(coupon?.id))
            }.onSuccess { resp ->
                val created = resp.data
                // An order counts only when the response succeeded and carries data; otherwise the
                // server message, or a default text, is shown.
                if (resp.isSuccess && created != null) {
                    order = created
                    expectedPay = created.payAmount
                    // A zero server amount skips Alipay, because there is nothing to pay, and goes
                    // straight to polling for the granted order.
                    if (expectedPay.signum() == 0) pollOrderUntilPaid(created) else payWithAlipay(created)
                } else {
                    refreshPayButton()
                    showToast(resp.message ?: "下单失败，请稍后再试")
                }
            }.onFailure {
                refreshPayButton()
                showToast("网络异常，请检查网络连接")
            }
        }
    }

    internal suspend fun payWithAlipay(order: SubOrder) {
        val orderInfo = order.alipayOrderString
        // Without an order string Alipay is never called, and the failure screen offers a retry
        // instead.
        if (orderInfo.isNullOrBlank()) {
            showFailure(order, "支付暂时不可用，请稍后再试")
            return
        }

        binding.btnPay.text = "正在打开支付宝…"
        // payV2 blocks until the Alipay flow returns, so it runs off the main thread and resumes
        // on it afterwards.
        val resultMap: Map<String, String>? = withContext(Dispatchers.IO) {
            PayTask(this@SubscriptionConfirmActivity).payV2(orderInfo, true)
        }
        // A null map gives a null status. Statuses 9000, 8000, 6004 and 5000 lead to polling, 6001
        // counts as cancelled, and any other value, including null, counts as failed.
        val status = resultMap?.get("resultStatus")
        Log.i(TAG, "支付宝返回 resultStatus=$status orderNo=${order.orderNo}")

        // 支付宝返回成功不代表权益已发放，以服务端为准。
        val outcome = when (status) {
            "9000", "8000", "6004", "5000" -> SubscriptionOutcome.CONFIRM_WITH_SERVER
            "6001" -> SubscriptionOutcome.CANCELLED
            else -> SubscriptionOutcome.FAILED
        }
        when (outcome) {
            SubscriptionOutcome.CONFIRM_WITH_SERVER -> pollOrderUntilPaid(order)
            // Cancelled and failed results still query the server once, so an order that was paid
            // anyway shows success.
            SubscriptionOutcome.CANCELLED -> checkOrderAndShow(order, "你取消了支付")
            SubscriptionOutcome.FAILED -> checkOrderAndShow(order, "支付没有完成")
        }
    }

    // ---------- 结果态 ----------

    private suspend fun checkOrderAndShow(order: SubOrder, fallbackReason: String) {
        val latest = fetchOrder(order.orderNo)
        // If the lookup fails, the failure screen falls back to the order already held, so its
        // retry amount still shows.
        if (latest != null && latest.isPaid) showSuccess(latest) else showFailure(latest ?: order, fallbackReason)
    }

    /** 轮询订单直到已支付；超时后停在待确认状态。 */
    private suspend fun pollOrderUntilPaid(order: SubOrder) {
        showPending(order, spinning = true)
        // With a 30 s deadline and a 2 s delay, the loop makes at most about 15 lookups, fewer
        // when each request is slow.
        val deadline = System.currentTimeMillis() + POLL_TIMEOUT_MS
        while (System.currentTimeMillis() < deadline) {
            val latest = fetchOrder(order.orderNo)
            if (latest != null && latest.isPaid) {
                showSuccess(latest)
                return
            }
            delay(POLL_INTERVAL_MS)
        }
        // After the timeout the spinner stops and the primary button becomes a refresh that starts
        // a new 30 s poll.
        showPending(order, spinning = false)
    }

    /**
     * Any thrown exception or unsuccessful response becomes null, which callers treat the same as
     * "not paid yet".
     */
    internal suspend fun fetchOrder(orderNo: String): SubOrder? = try {
        val resp = apiService.getSubscriptionOrder(orderNo)
        if (resp.isSuccess) resp.data else null
    } catch (e: Exception) {
        null
    }

    /**
     * Shared by all three result states; it hides the confirm layout and shows the result layout.
     */
    private fun showResultTitle(title: String) {
        binding.tvPageTitle.text = "支付结果"
        binding.layoutConfirm.visibility = View.GONE
        binding.layoutResult.visibility = View.VISIBLE
        binding.tvResultTitle.text = title
    }

    internal fun showPending(order: SubOrder, spinning: Boolean) {
        showResultTitle("正在确认支付结果")
        // While spinning, the icon text is empty and the progress bar shows; once polling stops,
        // an ellipsis replaces it.
        binding.tvResultIcon.text = if (spinning) "" else "…"
        binding.tvResultIcon.setTextColor(ContextCompat.getColor(this, R.color.b_cyan))
        binding.tvResultIcon.setBackgroundResource(R.drawable.bg_b_result_ring)
        binding.progressResult.visibility = if (spinning) View.VISIBLE else View.GONE

        binding.tvResultSub.text = "一般几秒钟就好，请不要重复付款"
        binding.tvResultMeta.text = ""
        binding.tvResultHelp.visibility = View.VISIBLE

        binding.btnResultPrimary.text = if (spinning) "正在确认…" else "刷新"
        binding.btnResultPrimary.isEnabled = !spinning
        // Each result state replaces this listener, so the button only ever runs the action of the
        // screen currently shown.
        binding.btnResultPrimary.setOnClickListener {
            if (job?.isActive == true) return@setOnClickListener
            job = lifecycleScope.launch { pollOrderUntilPaid(order) }
        }
        binding.btnResultSecondary.visibility = View.VISIBLE
        binding.btnResultSecondary.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    internal fun showSuccess(order: SubOrder) {
        // Kept in the companion and marked volatile, so the timestamp is shared across the process
        // and visible to other threads.
        lastGrantedAt = System.currentTimeMillis()
        // Setting RESULT_OK here means every later finish from this screen reports success,
        // including the back button rebound below.
        setResult(RESULT_OK)
        showResultTitle("已开通 AI 分析月卡")
        binding.progressResult.visibility = View.GONE
        binding.tvResultIcon.text = "✓"
        binding.tvResultIcon.setTextColor(ContextCompat.getColor(this, R.color.b_bg))
        binding.tvResultIcon.setBackgroundResource(R.drawable.bg_b_ok_dot)

        binding.tvResultSub.text = "有效期至 ${SubPrice.date(order.grantedUntil)}"
        // A zero amount can only come from a coupon, so the meta line names the coupon instead of
        // Alipay.
        binding.tvResultMeta.text = if (order.payAmount.signum() == 0) {
            "实付 ¥0.00 · 优惠券"
        } else {
            "实付 ¥${SubPrice.full(order.payAmount)} · 支付宝"
        }
        binding.tvResultHelp.visibility = View.GONE

        binding.btnResultPrimary.text = "去看 AI 分析"
        binding.btnResultPrimary.isEnabled = true
        binding.btnResultPrimary.setOnClickListener { finish() }
        binding.btnResultSecondary.visibility = View.GONE
        binding.btnBack.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    internal fun showFailure(order: SubOrder, reason: String) {
        showResultTitle(reason)
        binding.progressResult.visibility = View.GONE
        binding.tvResultIcon.text = "!"
        binding.tvResultIcon.setTextColor(ContextCompat.getColor(this, R.color.b_coral))
        binding.tvResultIcon.setBackgroundResource(R.drawable.bg_b_result_ring_coral)

        binding.tvResultSub.text = "订单保留 15 分钟，可以直接重新支付"
        binding.tvResultMeta.text = ""
        binding.tvResultHelp.visibility = View.GONE

        // The retry pays the same order again with that order's stored Alipay string, not a new
        // order.
        binding.btnResultPrimary.text = "重新支付 ¥" + SubPrice.full(order.payAmount)
        binding.btnResultPrimary.isEnabled = true
        binding.btnResultPrimary.setOnClickListener {
            if (job?.isActive == true) return@setOnClickListener
            job = lifecycleScope.launch { payWithAlipay(order) }
        }
        binding.btnResultSecondary.visibility = View.VISIBLE
        binding.btnResultSecondary.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        /**
         * These keys must match the extras the launching screen puts on the intent; missing ones
         * fall back to the defaults read in onCreate.
         */
        private const val E_COUPON_AMOUNT = "couponAmount"
        private const val E_COUPON_ID = "couponId"
        private const val E_COUPON_NAME = "couponName"
        private const val E_DAYS = "days"
        private const val E_EXPIRE = "expire"
        private const val E_NAME = "name"
        private const val E_ORIGINAL = "original"
        private const val E_SALE = "sale"
        /**
         * Delay between order lookups while polling.
         */
        private const val POLL_INTERVAL_MS = 2000L
        /**
         * Total time pollOrderUntilPaid keeps polling before it shows the pending screen with a
         * refresh button.
         */
        private const val POLL_TIMEOUT_MS = 30000L
        private const val TAG = "SubConfirm"

        /** 最近一次开通成功的时间戳；0 表示本进程内还没有。 */
        @Volatile
        internal var lastGrantedAt: Long = 0L
    }
}
