/*
 * Logs the user out locally whether or not the server logout succeeds. It tries the server call
 * only when both the refresh token and the fingerprint are non-empty. It then clears stored
 * tokens, profit and revoked-day state, shows a toast and starts the login screen as a fresh task.
 */
package com.elralio.aide.ui.settings

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elralio.aide.ui.auth.LoginActivity
import com.elralio.aide.ui.order.RevokedDayRegistry
import com.elralio.aide.ui.profit.ProfitCalculationFragment
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun SettingsFragment.forceLogoutCoroutine(
    refreshToken: String?,
    fpHeader: String?,
    context: Context
) {
    var success = true
    if (!refreshToken.isNullOrEmpty() && !fpHeader.isNullOrEmpty()) {
        success = try {
            // A server call taking over 5000 ms yields null, which counts as failure, as any
            // exception does.
            withTimeoutOrNull(5000L) {
                logoutCoroutine(refreshToken, fpHeader)
            } ?: false
        } catch (_: Exception) {
            false
        }
    }
    // Only an unconfirmed server logout passes the refresh token on as pendingRefresh.
    val keepRt: String? = if (success) null else refreshToken
    tokenManager.clearForLogout(pendingRefresh = keepRt)
    ProfitCalculationFragment.reset()
    RevokedDayRegistry.clearRevoked()
    Toast.makeText(context, "已退出登录", Toast.LENGTH_SHORT).show()
    val intent = Intent(context, LoginActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
