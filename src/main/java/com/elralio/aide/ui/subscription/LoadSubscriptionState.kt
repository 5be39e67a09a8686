/*
 * Fetches the subscription status and the coupons concurrently, then applies them only while token
 * still equals loadVersion, so results from an older load are dropped. A failed status response
 * throws into the catch, which replaces the content with the error layout. A failed coupon call
 * only yields an empty list.
 */
package com.elralio.aide.ui.subscription

import android.view.View
import com.elralio.aide.data.remote.subscription.SubStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Loads the subscription status and the user's coupons together, then refreshes the screen. */
internal suspend fun SubscriptionActivity.loadSubscriptionState(token: Int): Unit = coroutineScope {
    try {
        val statusDeferred = async { apiService.getSubscriptionStatus() }
        val couponsDeferred = async { apiService.getSubscriptionCoupons() }
        val status = statusDeferred.await()
        val couponsResponse = couponsDeferred.await()
        if (token != loadVersion) return@coroutineScope
        if (!status.isSuccess || status.data == null) {
            throw IllegalStateException(status.message)
        }
        val s = status.data as SubStatus
        this@loadSubscriptionState.status = s

        coupons = if (couponsResponse.isSuccess) couponsResponse.data ?: emptyList() else emptyList()
        // Keeps the earlier choice by id: with selected id 7 and coupons [3, 7] it stays 7, with
        // [3] it becomes 3, and with no coupons it is null.
        selected = coupons.firstOrNull { it.id == selected?.id } ?: coupons.firstOrNull()
        updateUi()
    } catch (e: Exception) {
        // A superseded load must not show the error screen.
        if (token != loadVersion) return@coroutineScope
        binding.progress.visibility = View.GONE
        binding.scrollContent.visibility = View.GONE
        binding.layoutBottomBar.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }
}
