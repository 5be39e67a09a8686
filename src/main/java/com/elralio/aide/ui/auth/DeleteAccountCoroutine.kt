/*
 * Sends the account deletion request with the reason and device fingerprint. On success it clears
 * local session state and restarts at the login screen; otherwise it unlocks the dialog and shows
 * an error. Any exception except cancellation becomes a null response, which selects the
 * network-error text, and a response with a nonzero code selects the generic failure text.
 */
package com.elralio.aide.ui.auth

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.core.DeviceFingerprint
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.service.sync.DeviceWebSocketService
import com.elralio.aide.ui.order.RevokedDayRegistry
import com.elralio.aide.ui.profit.ProfitCalculationFragment
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/** 注销账号 */
internal suspend fun deleteAccountCoroutine(
    api: ApiService,
    reason: Ref.ObjectRef<String?>,
    appContext: Context,
    tokenManager: TokenManager,
    dialog: BottomSheetDialog,
    confirm: TextView,
    cancel: TextView,
    error: TextView,
) {
    val app = appContext
    // 请求异常时按无响应处理
    val response = try {
        // A null reason is sent as an empty string.
        api.deleteAccount(
            mapOf(
                "deleteReason" to (reason.element ?: ""),
                "deviceFingerprint" to DeviceFingerprint.getDeviceFingerprint(app)
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so a cancelled scope stops here instead of being reported as a network failure.
        throw e
    } catch (e: Exception) {
        null
    }
    // Only code 0 counts as success; a null response also takes the else branch.
    if (response?.code == 0) {
        // Local state is torn down in this order: the socket service stops, tokens and the prefs
        // file are cleared, and profit and revoked-day state are reset, all before login opens.
        DeviceWebSocketService.stop(app)
        tokenManager.clear()
        app.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).edit().clear().apply()
        ProfitCalculationFragment.reset()
        RevokedDayRegistry.clearRevoked()
        dialog.dismiss()
        Toast.makeText(app, "账号已注销", Toast.LENGTH_SHORT).show()
        app.startActivity(Intent(app, LoginActivity::class.java).apply {
            // NEW_TASK is required to start an activity from an application context, and
            // CLEAR_TASK drops the existing back stack so earlier screens cannot be reached with
            // Back.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    } else {
        // Undoes the lock set by the click listener so the user can retry or close the sheet.
        dialog.setCancelable(true)
        confirm.isEnabled = true
        cancel.isEnabled = true
        confirm.text = "确认注销"
        error.text = if (response == null) {
            "网络连不上，账号没有注销，请联网后再试"
        } else {
            "注销没有成功，账号未变动，请稍后重试"
        }
        error.visibility = View.VISIBLE
    }
}
