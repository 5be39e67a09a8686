/*
 * Runs after a device is removed, comparing the removed device's fingerprint with this device's.
 * On a match it stops the WebSocket service, clears tokens and restarts at login on a fresh task.
 * Otherwise it only shows a short confirmation toast.
 */
package com.elralio.aide.ui.device

import android.content.Intent
import android.widget.Toast
import app.core.DeviceFingerprint
import com.elralio.aide.data.remote.response.UserDeviceResponse
import com.elralio.aide.service.sync.DeviceWebSocketService
import com.elralio.aide.ui.auth.LoginActivity

/**
 * 设备管理页移除设备动作 lambda
 *
 * 移除当前设备后调用 DeviceWebSocketService.stop2() 断开 WebSocket，
 * 再 tokenManager.clear() + 清除任务栈跳转登录。
 */
class RemoveDeviceAction(
    private val activity: DeviceManagerActivity,
    private val device: UserDeviceResponse
) : () -> Unit {

    override fun invoke() {
        // 判断是否是移除当前设备
        val currentFp = DeviceFingerprint.getDeviceFingerprint(activity)
        if (device.deviceFingerprint == currentFp) {
            Toast.makeText(activity, "当前设备已被移除，如需继续使用请重新登录验证", Toast.LENGTH_LONG).show()
            DeviceWebSocketService.stop2(activity)
            // A failure while clearing tokens is ignored so the move to the login screen still
            // happens.
            try {
                activity.tokenManager.clear()
            } catch (e: Exception) {
            }
            val intent = Intent(activity, LoginActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot
                // return to signed-in screens.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
            activity.finish()
        } else {
            Toast.makeText(activity, "已移除", Toast.LENGTH_SHORT).show()
        }
    }
}
