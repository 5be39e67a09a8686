package com.elralio.aide.ui.subscription

import android.util.Log
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.elralio.aide.data.remote.subscription.SubOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Selects the sandbox or live environment for [order], hands the signed [orderString] to Alipay and returns its result map, or null if the call failed. */
internal suspend fun SubscriptionConfirmActivity.alipayPayment(order: SubOrder, orderString: String): Map<String, String>? =
    withContext(Dispatchers.IO) {
        try {
            // Set before the pay call so sandbox orders reach the sandbox.
            EnvUtils.setEnv(if (order.sandbox) EnvUtils.EnvEnum.SANDBOX else EnvUtils.EnvEnum.ONLINE)
            // payV2 blocks until Alipay returns, hence the IO dispatcher.
            PayTask(this@alipayPayment).payV2(orderString, true)
        } catch (e: Exception) {
            Log.e("SubConfirm", "调起支付宝失败: ${e.message}")
            null
        }
    }
