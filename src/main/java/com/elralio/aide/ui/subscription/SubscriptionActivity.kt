/*
 * Loads the subscription status and the coupon list in parallel, then shows the price, validity,
 * coupon and payable amount, with a bottom-sheet coupon picker and a buy button that opens the
 * confirmation screen. The fields status, coupons, selected and loadVersion are shared by refresh,
 * updateUi, the picker and openConfirmScreen. onCreate must create binding before the first
 * refresh, because every later step writes to its views. An OK result from the confirmation screen
 * triggers another refresh.
 */
package com.elralio.aide.ui.subscription

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.DrawableIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.ResourceIds
import com.elralio.aide.StyleResources
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.response.ApiResponse
import com.elralio.aide.data.remote.subscription.SubCoupon
import com.elralio.aide.data.remote.subscription.SubPrice
import com.elralio.aide.data.remote.subscription.SubStatus
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProductPurchaseBinding
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * B 端订阅购买/续费页：加载订阅状态与可用优惠券，选好优惠券后进入确认页。
 */
@AndroidEntryPoint
class SubscriptionActivity : BaseSubscriptionActivity() {

    @Inject lateinit var apiService: ApiService

    internal lateinit var binding: ProductPurchaseBinding

    /**
     * Null until the first successful load. Until then, updateUi and openConfirmScreen return
     * without doing anything.
     */
    internal var status: SubStatus? = null
    internal var coupons: List<SubCoupon> = emptyList()
    /**
     * Null means no coupon. After a reload it survives only if a coupon with the same id is still
     * in the new list.
     */
    internal var selected: SubCoupon? = null
    /**
     * Each refresh increments this and keeps its own copy. For example, if load 1 is still running
     * when a retry starts load 2, load 1 finishes with 1 != 2 and its result is dropped.
     */
    internal var loadVersion = 0

    /**
     * Created as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Any result other than RESULT_OK is ignored.
     */
    private val confirmLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 确认页购买成功返回后提示并重新加载
            android.widget.Toast.makeText(this, "订阅已更新 · 感谢支持", android.widget.Toast.LENGTH_SHORT).show()
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout root is cast to LinearLayout below, so any other root type throws
        // ClassCastException.
        val root = layoutInflater.inflate(LayoutIds.activity_subscription, null, false)
        // 布局中缺少任一必需控件时直接报错
        fun <T : View> required(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        binding = ProductPurchaseBinding(
            root as LinearLayout,
            required(ViewIds.btnBack),
            required(ViewIds.btnBuy),
            required(ViewIds.btnRetry),
            required(ViewIds.layoutBottomBar),
            required(ViewIds.layoutError),
            required(ViewIds.progress),
            required(ViewIds.rowCoupon),
            required(ViewIds.scrollContent),
            required(ViewIds.tvAgreementLink),
            required(ViewIds.tvCouponArrow),
            required(ViewIds.tvCouponValue),
            required(ViewIds.tvFreeNotice),
            required(ViewIds.tvOriginalPrice),
            required(ViewIds.tvPageTitle),
            required(ViewIds.tvPayAmount),
            required(ViewIds.tvPriceTag),
            required(ViewIds.tvProductName),
            required(ViewIds.tvSalePrice),
            required(ViewIds.tvValidity),
        )
        setContentView(binding.rootView)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnRetry.setOnClickListener { refresh() }
        // 划线原价
        binding.tvOriginalPrice.paintFlags =
            binding.tvOriginalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        binding.rowCoupon.setOnClickListener { showCouponPicker() }
        binding.tvAgreementLink.setOnClickListener {
            android.widget.Toast.makeText(this, "点「立即开通」即代表同意《服务协议》", android.widget.Toast.LENGTH_SHORT).show()
        }
        binding.btnBuy.setOnClickListener { openConfirmScreen() }
        // The first load runs only after setContentView and all listeners are in place.
        refresh()
    }

    fun refresh() {
        val v = ++loadVersion
        // Content is not hidden here, so on a reload the previous content stays visible under the
        // progress view.
        binding.progress.visibility = View.VISIBLE
        binding.layoutError.visibility = View.GONE
        lifecycleScope.launch {
            // runCatching turns a network error or a failed getOrThrow from either call into a
            // failure result. coroutineScope cancels the other call when one fails.
            val result = runCatching {
                coroutineScope {
                    val statusCall = async { apiService.getSubscriptionStatus() }
                    val couponsCall = async { apiService.getSubscriptionCoupons() }
                    // Both requests are already running, so awaiting status first does not
                    // serialize them.
                    statusCall.await().getOrThrow() to couponsCall.await().getOrThrow()
                }
            }
            // 期间又发起了新的加载时丢弃本次结果
            if (v != loadVersion) return@launch
            result.onSuccess { (loadedStatus, loadedCoupons) ->
                status = loadedStatus
                coupons = loadedCoupons
                // The coupon is matched by id against the fresh list so its amount and name come
                // from the new data. For example, if coupon 7 was selected and the new list lacks
                // id 7, the selection becomes null.
                selected = selected?.let { current -> loadedCoupons.firstOrNull { it.id == current.id } }
                updateUi()
            }.onFailure {
                // A failed load hides everything except the error layout, whose retry button calls
                // refresh.
                binding.progress.visibility = View.GONE
                binding.scrollContent.visibility = View.GONE
                binding.layoutBottomBar.visibility = View.GONE
                binding.layoutError.visibility = View.VISIBLE
            }
        }
    }

    fun updateUi() {
        // Nothing is drawn until a status has loaded. The progress view stays visible meanwhile.
        val s = status ?: return
        binding.progress.visibility = View.GONE
        binding.scrollContent.visibility = View.VISIBLE
        binding.layoutBottomBar.visibility = View.VISIBLE

        binding.tvProductName.text = s.productName
        binding.tvSalePrice.text = "¥" + SubPrice.short(s.salePrice)
        // 原价高于售价时才显示价签与划线原价
        val hasMarkdown = s.originalPrice > s.salePrice
        binding.tvPriceTag.visibility = if (hasMarkdown) View.VISIBLE else View.GONE
        binding.tvOriginalPrice.visibility = if (hasMarkdown) View.VISIBLE else View.GONE
        // The original-price text is set even when hidden, so it is already correct if a later
        // status shows it.
        binding.tvOriginalPrice.text = "原价 ¥" + SubPrice.short(s.originalPrice)
        binding.tvValidity.text = if (s.active)
            "当前有效期至 ${SubPrice.date(s.expireAt)}，续费后往后加 ${s.days} 天"
        else
            "有效期 ${s.days} 天 · 购买后立即生效"

        val usable = coupons
        // With no coupons the row is shown as not available and the arrow is hidden.
        // showCouponPicker also returns early in this case, so tapping the row does nothing.
        if (usable.isEmpty()) {
            binding.tvCouponValue.text = "暂无可用"
            binding.tvCouponValue.setTextColor(ContextCompat.getColor(this, ResourceIds.b_text_faint))
            binding.tvCouponArrow.visibility = View.GONE
        } else {
            val sel = selected
            binding.tvCouponValue.text = if (sel != null) "减 " + SubPrice.short(sel.amount) + " 元" else "不使用"
            binding.tvCouponValue.setTextColor(ContextCompat.getColor(this, ResourceIds.b_amber))
            binding.tvCouponArrow.visibility = View.VISIBLE
        }

        // The payable amount is recomputed on every updateUi, which includes each coupon change
        // made through onCouponSelected.
        binding.tvPayAmount.text = "¥" + SubPrice.short(SubPrice.pay(s.salePrice, selected))
        // chargeEnabled 为 false 时为试用期免费：显示提示并禁用购买按钮。
        binding.tvFreeNotice.visibility = if (s.chargeEnabled) View.GONE else View.VISIBLE
        binding.btnBuy.isEnabled = s.chargeEnabled
        // The free-trial case is checked first, so an active subscription still reads as free
        // while chargeEnabled is false.
        binding.btnBuy.text = when {
            !s.chargeEnabled -> "试用期间免费"
            s.active -> "续费 ${s.days} 天"
            else -> "立即开通"
        }
    }

    /**
     * Prices are passed as toPlainString so no exponent form appears; for example, a BigDecimal of
     * 1E+2 is sent as "100". The expiry is sent only for an active subscription, and couponId is
     * -1 when no coupon is chosen.
     */
    private fun openConfirmScreen() {
        val s = status ?: return
        val sel = selected
        confirmLauncher.launch(
            Intent(this, SubscriptionConfirmActivity::class.java)
                .putExtra("name", s.productName)
                .putExtra("original", s.originalPrice.toPlainString())
                .putExtra("sale", s.salePrice.toPlainString())
                .putExtra("days", s.days)
                .putExtra("expire", if (s.active) s.expireAt else null)
                .putExtra("couponId", sel?.id ?: -1L)
                .putExtra("couponName", sel?.name)
                .putExtra("couponAmount", sel?.amount?.toPlainString())
        )
    }

    private fun showCouponPicker() {
        if (coupons.isEmpty()) return
        val dialog = BottomSheetDialog(this, StyleResources.Theme_Sinan_BottomSheetB)
        val sheet = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(DrawableIds.bg_b_sheet)
            setPadding(dpToPx(16), dpToPx(18), dpToPx(16), dpToPx(24))
        }
        sheet.addView(TextView(this).apply {
            text = "选择优惠券"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, ResourceIds.b_text))
            paint.isFakeBoldText = true
            setPadding(dpToPx(4), 0, 0, dpToPx(10))
        })
        // The leading null entry is the "no coupon" option.
        val options: List<SubCoupon?> = listOf(null) + coupons
        for (option in options) {
            // Comparison is by id, so when nothing is selected null == null marks "no coupon" as
            // highlighted.
            val isSelected = option?.id == selected?.id
            sheet.addView(TextView(this).apply {
                text = if (option == null) "不使用优惠券"
                       else option.name + "　减 " + SubPrice.short(option.amount) +
                            " 元\n有效期至 " + SubPrice.date(option.validTo)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ContextCompat.getColor(context, if (isSelected) ResourceIds.b_lime else ResourceIds.b_text_body))
                gravity = Gravity.CENTER_VERTICAL
                minHeight = dpToPx(52)
                setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
                setBackgroundResource(if (isSelected) DrawableIds.bg_b_pay_option else DrawableIds.bg_b_inset_solid)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dpToPx(8) }
                // Each row captures this dialog so the selection handler can close it.
                setOnClickListener { onCouponSelected(option, dialog) }
            })
        }
        dialog.setContentView(sheet)
        dialog.show()
    }

    /**
     * Stores the choice, redraws the prices and then closes the sheet. No reload is done, because
     * the coupon list is unchanged.
     */
    internal fun onCouponSelected(option: SubCoupon?, dialog: BottomSheetDialog) {
        selected = option
        updateUi()
        dialog.dismiss()
    }

    /**
     * toInt truncates: 16 dp at density 2.75 gives 44.0, so 44 px, while 5 dp at 1.5 gives 7.5, so
     * 7 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object
}

/** Success with data gives the data; any other reply throws with the server's message. */
private fun <T> ApiResponse<T>.getOrThrow(): T {
    val value = data
    // A success reply with null data is treated as a failure, so refresh shows the error layout in
    // that case too.
    if (!isSuccess || value == null) throw IllegalStateException(message)
    return value
}
