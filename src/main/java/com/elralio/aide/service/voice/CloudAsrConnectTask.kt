/*
 * Decides on the IO dispatcher whether cloud speech recognition can run, then opens its WebSocket
 * client. It returns true for mock mode, for an unconfigured setup and for a successful connect
 * call. It returns false when the ASR quota is exhausted or when building or connecting the client
 * throws.
 */
package com.elralio.aide.service.voice

import android.util.Log
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "CloudAsrService"

/**
 * 建立ASR WebSocket连接；MOCK模式或配置无效时走模拟逻辑，额度不足时返回false
 */
internal suspend fun CloudAsrService.connect(): Boolean {
    return withContext(Dispatchers.IO) {
        val config = cloudConfigManager.getCurrentConfig()

        if (config.serviceProvider == ServiceProvider.MOCK) {
            Log.d(TAG, "MOCK模式：ASR使用模拟逻辑")
            return@withContext true
        }

        if (!config.isConfigured) {
            Log.w(TAG, "云服务配置无效或凭证缺失，降级为模拟逻辑")
            return@withContext true
        }

        // The quota is checked only after the mock and configuration checks, so those two paths
        // return true without consulting it.
        if (!costControlService.isAvailable("asr")) {
            Log.w(TAG, "ASR服务额度不足，应降级为离线ASR")
            return@withContext false
        }

        try {
            // A malformed URL makes URI throw, which the catch below turns into false.
            val uri = URI(config.asrWebSocketUrl)
            webSocket = CloudAsrWebSocketClient(this@connect, config, uri)
            webSocket?.connect()
            Log.d(TAG, "ASR WebSocket连接: provider=${config.serviceProvider}, url=${config.asrWebSocketUrl}")
            return@withContext true
        } catch (e: Exception) {
            Log.e(TAG, "ASR WebSocket连接失败: provider=${config.serviceProvider}", e)
            return@withContext false
        }
    }
}
