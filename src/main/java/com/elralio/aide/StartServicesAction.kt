/*
 * Starts the device WebSocket and then upload polling, giving the polling the application's
 * injected API service.
 */
package com.elralio.aide

import com.elralio.aide.service.ocr.PollIntervalManager
import com.elralio.aide.service.sync.DeviceWebSocketService

/**
 * 启动登录后的后台服务：设备 WebSocket 与上传轮询。
 */
internal class StartServicesAction(
    private val application: SinanApplication,
) : () -> Unit {
    override fun invoke() {
        DeviceWebSocketService.start(application)
        PollIntervalManager.start(application, application.apiService())
    }
}
