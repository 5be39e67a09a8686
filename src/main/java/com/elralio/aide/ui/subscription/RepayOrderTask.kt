package com.elralio.aide.ui.subscription

import com.elralio.aide.data.remote.subscription.SubOrder

/** Requests a new payment for the unpaid [order] and pays it with Alipay. */
internal suspend fun SubscriptionConfirmActivity.repayOrder(order: SubOrder) {
    // Blocks a second repay tap; this function never re-enables it.
    binding.btnResultPrimary.isEnabled = false
    val response = try {
        apiService.repaySubscriptionOrder(order.orderNo)
    } catch (e: Exception) {
        null
    }
    val neworder = response?.data
    // Null means the call threw; the old order is shown as failed.
    if (response == null) {
        showToast("网络不稳定，请重试")
        showFailure(order, "支付没有完成")
    } else if (response.isSuccess && neworder != null) {
        payWithAlipay(neworder)
    } else if (response.code == 409) {
        // The order has expired; go back to the confirm step.
        showToast("订单已过期，请重新下单")
        renderConfirm()
    } else {
        showToast(response.message.ifBlank { "请稍后重试" })
        showFailure(order, "支付没有完成")
    }
}
