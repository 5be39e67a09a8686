/*
 * Turns text into a flow of silent 16 kHz 16-bit PCM byte chunks, with the path chosen by the
 * current cloud configuration. The mock provider and missing credentials both go straight to the
 * chunk generator and never touch cost control. An exhausted "tts" quota emits one empty array
 * instead. Configured providers run the same generator, and an estimated cost is recorded
 * afterwards. Failures other than cancellation also end in one empty array.
 */
package com.elralio.aide.service.voice

import android.util.Log
import costcontrol.CostControlService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 云端TTS语音合成流式服务
 * 基于CloudConfigManager配置的服务商进行语音合成
 * MOCK模式或未配置时降级为模拟逻辑
 */
class CloudTtsService(
    private val costControlService: CostControlService,
    private val cloudConfigManager: CloudConfigManager
) {
    companion object {
        private const val TAG = "CloudTtsService"
    }

    /**
     * 语音合成：降级检查 + MOCK/服务商路由
     */
    fun synthesize(text: String): Flow<ByteArray> = flow {
        // 检查云服务配置
        val config = cloudConfigManager.getCurrentConfig()

        // MOCK模式：使用模拟逻辑
        if (config.serviceProvider == ServiceProvider.MOCK) {
            Log.d(TAG, "MOCK模式：TTS使用模拟逻辑")
            emitAudioChunks(text)
            return@flow
        }

        // 凭证未配置：降级模拟逻辑
        if (!config.isConfigured()) {
            Log.w(TAG, "云服务配置无效或凭证缺失，降级为模拟逻辑")
            emitAudioChunks(text)
            return@flow
        }

        // 费用检查：额度不足时返回空音频
        if (!costControlService.isAvailable("tts")) {
            Log.w(TAG, "TTS服务额度不足，应降级为离线TTS")
            emit(ByteArray(0))
            return@flow
        }

        try {
            // 各服务商目前均输出模拟音频
            when (config.serviceProvider) {
                ServiceProvider.ALIYUN -> {
                    emitAudioChunks(text)
                }
                ServiceProvider.TENCENT -> {
                    emitAudioChunks(text)
                }
                ServiceProvider.HUAWEI -> {
                    emitAudioChunks(text)
                }
                else -> {}
            }
            // Cost scales with character count: 250 characters give 250 / 100.0 * 0.002 = 0.005.
            // It is recorded only if generation finished without throwing.
            val estimatedCost = text.length / 100.0 * 0.002
            costControlService.recordUsage("tts", estimatedCost)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled collector stops the flow instead of getting
            // the empty fallback array.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "TTS合成失败: provider=${config.serviceProvider}", e)
            // TTS失败时返回空字节
            emit(ByteArray(0))
        }
    }

    /**
     * 模拟模式：按文本长度估算时长，分片输出音频字节
     * 每100ms约3200字节（16kHz单声道16bit PCM）
     */
    suspend fun FlowCollector<ByteArray>.emitAudioChunks(text: String) {
        // Each character counts as 100 ms, so 3 characters give 4800 samples and 9600 bytes, which
        // are emitted as three full 3200-byte chunks. Empty text emits nothing.
        val durationMs = text.length * 100L
        val sampleRate = 16000
        val totalSamples = (sampleRate * durationMs / 1000).toInt()
        val totalBytes = totalSamples * 2 // 16bit = 2 bytes/sample

        val chunkSize = 3200 // 约100ms的字节数
        var offset = 0
        while (offset < totalBytes) {
            val remaining = minOf(chunkSize, totalBytes - offset)
            val chunk = ByteArray(remaining) { 0 }
            emit(chunk)
            offset += remaining
        }
    }

}
