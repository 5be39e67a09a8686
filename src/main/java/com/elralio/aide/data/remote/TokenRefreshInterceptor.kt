package com.elralio.aide.data.remote

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.elralio.aide.data.remote.response.ApiResponse
import com.elralio.aide.data.remote.response.TokenPairResponse
import com.elralio.aide.ui.auth.LoginActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Intercepts 401 responses, attempts a synchronous POST /api/v1/auth/refresh to obtain a fresh access token,
 * persists the new pair through TokenManager, and retries the original request.
 *
 * Retry policy:
 *   - Success    → persist, close initial response, proceed with regenerated request.
 *   - Rejected   → clear tokens, navigate to login.
 *   - Transient  → network failure or unusable answer; do NOT touch token state, propagate the 401
 *                  so the caller sees the failure.
 *
 * Refresh calls go through a separate OkHttpClient.
 */
class TokenRefreshInterceptor(
    private val tokenManager: TokenManager,
    private val refresher: Function2<String, String, RefreshOutcome>,
    private val toLogin: () -> Unit
) : Interceptor {

    constructor(
        tokenManager: TokenManager,
        @ApplicationContext context: Context
    ) : this(
        tokenManager = tokenManager,
        refresher = HttpRefresher(),
        toLogin = { navigateToLogin(context) }
    )

    private val refreshLock = Any()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalToken = tokenManager.getAccessToken()
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        // Refresh only when a token was actually sent; a 401 on an unauthenticated call (no stored
        // token) is returned untouched.
        if (response.code != 401 || originalToken.isNullOrEmpty()) {
            return response
        }

        // Concurrent 401s queue here, so only one thread calls the refresher and the rest reuse
        // its result.
        synchronized(refreshLock) {
            val currentToken = tokenManager.getAccessToken()
            // Re-read under the lock: another thread may already have refreshed while we were
            // blocked in proceed(). If we recovered, retry and short-circuit.
            if (!currentToken.isNullOrEmpty() && currentToken != originalToken) {
                response.close()
                return chain.proceed(withToken(chain.request(), currentToken))
            }

            val refreshToken = tokenManager.getRefreshToken()
            val fingerprint = tokenManager.getDeviceFingerprint()
            // Without both credentials no refresh is possible; the 401 is returned and tokens are
            // left as they are.
            if (refreshToken.isNullOrEmpty() || fingerprint.isNullOrEmpty()) {
                return response
            }

            return when (val outcome = refresher(refreshToken, fingerprint)) {
                is RefreshOutcome.Success -> {
                    // Persist BOTH freshly-rotated tokens before retrying.
                    tokenManager.saveTokenPair(outcome.accessToken, outcome.refreshToken)
                    response.close()
                    // withToken replaces the Authorization header the request was sent with, so
                    // the retry carries the new token.
                    chain.proceed(withToken(chain.request(), outcome.accessToken))
                }
                is RefreshOutcome.Rejected -> {
                    // Keep the server's reason so it can be shown later.
                    lastRejectMessage = outcome.message
                    tokenManager.clear()
                    // Tokens are cleared even when navigation is suppressed by
                    // AuthInterceptor.skipAutoNavigate.
                    if (!AuthInterceptor.skipAutoNavigate) toLogin()
                    response
                }
                // Tokens stay intact so a later request can try refreshing again.
                RefreshOutcome.Transient -> response
            }
        }
    }

    private fun withToken(request: Request, token: String): Request {
        return request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }

    sealed class RefreshOutcome {
        data class Success(val accessToken: String, val refreshToken: String) : RefreshOutcome()
        /** Backend answered 401: the session is no longer valid. */
        data class Rejected(val message: String) : RefreshOutcome()
        /** Network failure, or a response that is neither a usable success nor a 401. */
        object Transient : RefreshOutcome()
    }

    class HttpRefresher : Function2<String, String, RefreshOutcome> {
        private val gson = Gson()

        // Built on first use.
        private val client: OkHttpClient by lazy {
            // A separate client keeps the refresh call from passing through this interceptor and
            // recursing on its own 401.
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        override fun invoke(refreshToken: String, deviceFingerprint: String): RefreshOutcome {
            val body = gson.toJson(mapOf(
                "refreshToken" to refreshToken,
                "deviceFingerprint" to deviceFingerprint
            ))
            val request = Request.Builder()
                .url(BackendHost.resolve("https://service.example/api/v1/auth/refresh"))
                .post(body.toRequestBody("application/json".toMediaType()))
                .header("X-Client-Type", "android")
                .build()

            val maxAttempts = 3
            // Up to 3 attempts: exceptions and null parses retry, any definitive outcome returns
            // at once; use closes each response.
            repeat(maxAttempts) {
                try {
                    client.newCall(request).execute().use { resp ->
                        return parseResponse(resp) ?: return@repeat
                    }
                } catch (_: Exception) {
                    // fall through to next attempt
                }
            }
            return RefreshOutcome.Transient
        }

        /** Returns null for transient parse/structure failures (caller should retry);
         *  returns a RefreshOutcome for definitive answers. */
        private fun parseResponse(resp: Response): RefreshOutcome? {
            // The HTTP status is never checked; the outcome depends only on the JSON body's code
            // field.
            val raw = resp.body?.string() ?: return null
            val api = gson.fromJson(raw, ApiResponse::class.java) ?: return null
            if (api.code == 0 && api.data != null) {
                // api.data is round-tripped through JSON to convert it into TokenPairResponse.
                val tokenData = gson.fromJson(gson.toJson(api.data), TokenPairResponse::class.java)
                if (tokenData.accessToken.isNullOrEmpty() || tokenData.refreshToken.isNullOrEmpty()) {
                    return null
                }
                return RefreshOutcome.Success(tokenData.accessToken, tokenData.refreshToken)
            }
            if (api.code == 401) {
                // Fallback when the server message is null or blank.
                val msg = api.message?.takeIf { it.isNotBlank() } ?: "登录已过期，请重新登录"
                return RefreshOutcome.Rejected(msg)
            }
            return null
        }
    }

    companion object {
        /** Last reject reason from refresh-401. */
        @Volatile
        var lastRejectMessage: String? = null

        fun navigateToLogin(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // drops the back stack so Back cannot return to signed-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
