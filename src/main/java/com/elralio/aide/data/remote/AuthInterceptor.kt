/*
 * OkHttp interceptor that passes each request on unchanged and inspects the response. On a 401
 * with no refreshable session, it removes the stored token and clears the logged_in flag. If the
 * user had been logged in, it restarts into LoginActivity, unless skipAutoNavigate is set.
 */
package com.elralio.aide.data.remote

import android.content.Context
import android.content.Intent

import com.elralio.aide.ui.auth.LoginActivity

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 认证拦截器
 *
 * - 401 且没有可刷新的会话时，清除 token 与 logged_in 标志
 * - 此前处于登录状态时跳转到 LoginActivity
 */
class AuthInterceptor(
    private val context: Context,
    private val hasRefreshableSession: () -> Boolean = { false }
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // 401 且无可刷新会话时走登出
        if (response.code == 401 && !hasRefreshableSession()) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            // This is read before the edit, so navigation happens only on the first 401 after
            // login; later 401s see false and do nothing.
            val hasLoggedIn = prefs.getBoolean(KEY_LOGGED_IN, false)
            prefs.edit()
                .remove(KEY_TOKEN)
                .putBoolean(KEY_LOGGED_IN, false)
                .apply()

            if (hasLoggedIn && !skipAutoNavigate) {
                val intent = Intent(context, LoginActivity::class.java).apply {
                    // NEW_TASK lets startActivity run from a non-Activity context, and CLEAR_TASK
                    // drops the current back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                context.startActivity(intent)
            }
        }

        // The 401 response is still returned to the caller in every case.
        return response
    }

    companion object {
        private const val PREFS_NAME = "sinan_prefs"
        private const val KEY_TOKEN = "token"
        private const val KEY_LOGGED_IN = "logged_in"

        /**
         * 设为 true 临时抑制 401 的自动跳转登录页。
         */
        @Volatile
        var skipAutoNavigate: Boolean = false
    }
}
