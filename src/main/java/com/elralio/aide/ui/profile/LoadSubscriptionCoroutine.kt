/*
 * Fills the subscription card from the server status, or hides it when the status is missing.
 */
package com.elralio.aide.ui.profile

import android.view.View
import com.elralio.aide.data.remote.subscription.SubPrice

internal suspend fun ProfileFragment.loadSubscriptionCoroutine(v: Int) {
    val resp = try { apiService.getSubscriptionStatus() } catch (e: Exception) {
        null
    }
    // A result whose version v no longer matches subCardVersion is stale and dropped.
    if (v != subCardVersion) return
    if (_binding == null) return
    val status = resp?.data
    // A thrown call, an unsuccessful response or null data all hide the card.
    if (resp == null || !resp.isSuccess || status == null) {
        binding.cardSubscription.visibility = View.GONE
        return
    }
    binding.cardSubscription.visibility = View.VISIBLE
    // Active wins over the charge flag, so an active subscription always shows its expiry and days
    // left.
    binding.tvSubCardStatus.text = when {
        status.active -> "有效期至 " + SubPrice.date(status.expireAt) + " · 剩 " + status.daysLeft + " 天"
        !status.chargeEnabled -> "试用期间 AI 分析免费"
        else -> "未开通"
    }
    binding.tvSubCardAction.text = when {
        status.active -> "续费 ›"
        !status.chargeEnabled -> "了解 ›"
        else -> "开通 ›"
    }
    // The row is shown only for at least one coupon, yet its text is set even for zero.
    binding.rowSubCoupons.visibility =
        if (status.usableCouponCount > 0) View.VISIBLE else View.GONE
    binding.tvSubCardCoupons.text = "${status.usableCouponCount} 张可用 ›"
}
