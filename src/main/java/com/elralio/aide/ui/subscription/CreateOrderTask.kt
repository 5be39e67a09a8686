/*
 * Sends a create-order request with the chosen coupon's id, or null without one, and branches on
 * the outcome. Network errors and rejected responses tell the user and call refreshPayButton,
 * except 409, which closes the screen. An accepted order is stored in order and is paid only when
 * its payAmount matches expectedPay.
 */
package com.elralio.aide.ui.subscription

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.elralio.aide.data.remote.subscription.CreateSubOrderRequest

/** Creates the subscription order with the selected coupon, then pays it or shows the result. */
internal suspend fun SubscriptionConfirmActivity.createOrder() {
    val response = try {
        apiService.createSubscriptionOrder(CreateSubOrderRequest(coupon?.id))
    } catch (e: Exception) {
        Log.e("SubConfirm", "下单失败: ${e.message}")
        showToast("网络不稳定，下单没有成功，请重试")
        refreshPayButton()
        return
    }
    val created = response.data
    if (!response.isSuccess || created == null) {
        when (response.code) {
            // A 409 closes the screen with RESULT_CANCELED instead of letting the user retry.
            409 -> { showToast(response.message); setResult(Activity.RESULT_CANCELED); finish(); return }
            503 -> {
                AlertDialog.Builder(this)
                    .setMessage(response.message)
                    .setPositiveButton("知道了", null)
                    .create()
                    .show()
            }
            else -> showToast(response.message.ifBlank { "下单没有成功，请重试" })
        }
        refreshPayButton()
        return
    }
    this.order = created

    // A changed amount must be confirmed again before paying.
    if (created.payAmount.compareTo(expectedPay) != 0) {
        // Adopting the new amount lets the next attempt pass this check if the price holds.
        expectedPay = created.payAmount
        renderConfirm()
        showToast("价格有变化，请确认实付金额后再支付")
        return
    }

    if (created.isPaid) showSuccess(created) else payWithAlipay(created)
}
