/*
 * Fetches an order breakdown and either binds it or shows an error, turning a thrown network
 * exception into a null response so it maps to a retryable error.
 */
package com.elralio.aide.ui.order

import android.util.Log

internal suspend fun OrderDetailFragment.loadOrderDetail(version: Int) {
    val response = try {
        apiService.getOrderBreakdown(orderId)
    } catch (error: Exception) {
        Log.e("OrderDetail", "加载订单详情失败: ${error.message}")
        null
    }
    // Drops the result if a newer load has started or the view is gone.
    if (version != loadVersion || _binding == null) return
    val breakdown = response?.data
    when {
        response == null -> showError("没有加载出来", "网络不稳定，请稍后重试", retry = true)
        response.isSuccess && breakdown != null -> bindBreakdown(breakdown)
        response.code == 404 -> showError("这单找不到了", "可能已被删除，或不属于当前账号", retry = false)
        else -> showError("没有加载出来", response.message.ifBlank { "请稍后重试" }, retry = true)
    }
}
