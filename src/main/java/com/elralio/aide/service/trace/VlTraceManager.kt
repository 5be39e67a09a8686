/*
 * Fetches a remote on/off flag for VL tracing, keeps the latest value in memory and stores each
 * successfully fetched value in SharedPreferences so that later failures can fall back to it.
 * initialize must run before refreshEnabled can reach the network. isCachedEnabled only reads the
 * in-memory value, so it reflects whatever the most recent refreshEnabled call chose.
 */
package com.elralio.aide.service.trace

import android.content.Context
import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * VL调试模式开关查询：拉取配置、本地持久化、供插桩判断使用
 */
object VlTraceManager {
    private const val PREFS_NAME = "vl_trace_prefs"
    private const val KEY_LAST_SUCCESS = "lastSuccessEnabled"

    /**
     * Null means no refresh has set a value yet; written from the refresh coroutine and read from
     * any thread.
     */
    @Volatile
    private var cachedEnabled: Boolean? = null
    private var initialized = false
    private lateinit var context: Context
    private lateinit var apiService: ApiService

    fun initialize(context: Context, apiService: ApiService) {
        this.context = context
        this.apiService = apiService
        initialized = true
    }

    /**
     * Reports false until a refresh has stored a value.
     */
    fun isCachedEnabled(): Boolean = cachedEnabled ?: false

    suspend fun refreshEnabled(): Boolean {
        if (!initialized) {
            // 未初始化：先记录失败，再读持久化
            TraceLogger.logSwitchPull("enabled" to false, "result" to "失败", "err" to "未初始化")
            val fallback = try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_LAST_SUCCESS, false)
            } catch (_: Exception) { false }
            return fallback
        }
        return try {
            val resp = withContext(Dispatchers.IO) { apiService.getVlTraceConfig() }
            // A missing data map, a missing key or a non-Boolean value such as the string "true"
            // all give false.
            val enabled = (resp.data?.get("vlTraceEnabled")) as? Boolean ?: false
            cachedEnabled = enabled
            // A failure to persist is swallowed, so the fetched value is still cached, logged and
            // returned.
            try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(KEY_LAST_SUCCESS, enabled)
                    .apply()
            } catch (_: Exception) {}
            TraceLogger.logSwitchPull("enabled" to enabled, "result" to "成功")
            enabled
        } catch (e: Exception) {
            // 拉取失败用持久化最后值（无则false）
            val fallback = try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_LAST_SUCCESS, false)
            } catch (_: Exception) { false }
            // The fallback also replaces the cached value, so after a failed fetch isCachedEnabled
            // reports the last persisted value, or false if none was stored.
            cachedEnabled = fallback
            TraceLogger.logSwitchPull("enabled" to fallback, "result" to "失败", "err" to (e.message ?: "unknown"))
            fallback
        }
    }
}
