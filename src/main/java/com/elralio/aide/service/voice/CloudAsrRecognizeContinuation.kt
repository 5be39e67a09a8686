/*
 * Finishes a cloud ASR session. It returns a fixed mock result when the provider is MOCK or not
 * configured; otherwise it closes the socket, bills by duration and returns the latest result.
 */
package com.elralio.aide.service.voice

/**
 * 一次性识别
 */
suspend fun CloudAsrService.finishAndRecognize(): AsrResult {
    val config = cloudConfigManager.getCurrentConfig()
    if (config.serviceProvider == ServiceProvider.MOCK || !config.isConfigured) {
        val mockResult = AsrResult(0.95, true, "模拟识别结果")
        resultFlow.value = mockResult
        return mockResult
    }

    // 真实ASR服务
    webSocket?.closeBlocking()
    webSocket?.close()

    // 记录本次ASR调用的成本
    val cost = (audioDurationMs / 10000.0) * 0.006
    costControlService.recordUsage("asr", cost)

    return resultFlow.value ?: AsrResult(0.0, true, "")
}
