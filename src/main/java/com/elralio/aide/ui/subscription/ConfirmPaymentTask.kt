package com.elralio.aide.ui.subscription

import com.elralio.aide.data.remote.subscription.SubOrder

/** Re-fetches [order] and shows success once it is paid, otherwise keeps it pending. */
internal suspend fun SubscriptionConfirmActivity.confirmPayment(order: SubOrder) {
    binding.btnResultPrimary.isEnabled = false
    binding.btnResultPrimary.text = "正在确认…"
    val fresh = fetchOrder(order.orderNo)
    // A null fetch counts as not yet paid.
    if (fresh != null && fresh.isPaid) {
        showSuccess(fresh)
    } else {
        showToast("还没收到支付宝的到账确认，请稍后再刷新")
        // Shows the original order, not the refetched one.
        showPending(order, false)
    }
}
