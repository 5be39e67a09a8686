/*
 * Asks the server to send an SMS code for the phone number. The device fingerprint is saved first,
 * so it is stored even when the request fails. The server may reply that the device is already
 * authorized. In that case the returned tokens are stored and login completes without a code.
 * Otherwise the code is reported as sent and the resend cooldown starts.
 */
package com.elralio.aide.ui.auth

import android.os.Build
import android.widget.Toast
import app.core.DeviceFingerprint

/**
 * 发送验证码的协程调用
 */
internal suspend fun sendCodeCoroutine(activity: LoginActivity, phone: String) {
    try {
        val deviceFingerprint = DeviceFingerprint.getDeviceFingerprint(activity)
        // 保存设备指纹到 TokenManager
        activity.tokenManager.saveDeviceFingerprint(deviceFingerprint)
        val resp = activity.apiService.sendCode(
            mapOf(
                "phone" to phone,
                "deviceFingerprint" to deviceFingerprint,
                "deviceModel" to (Build.MODEL ?: "unknown"),
                "osVersion" to (Build.VERSION.RELEASE ?: "unknown"),
            ),
        )

        if (resp.code == 0) {
            val data = resp.data
            val needVerify = data?.get("needVerify")?.toString()

            // The code is skipped only when needVerify is present and is not "true". For example,
            // "false" logs in directly, while a missing flag sends a code.
            if (needVerify != null && !needVerify.toBoolean()) {
                val accessToken = data?.get("accessToken")?.toString()
                val refreshToken = data?.get("refreshToken")?.toString()
                val token = data?.get("token")?.toString()
                val uid = data?.get("uid")?.toString()

                // A missing uid shows a toast and then returns. It neither logs in nor starts the
                // cooldown.
                if (uid.isNullOrEmpty()) {
                    Toast.makeText(activity, "设备已授权，可直接登录", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                    activity.tokenManager.saveTokenPair(accessToken, refreshToken)
                } else if (!token.isNullOrEmpty()) {
                    // A single token is stored with an empty refresh token.
                    activity.tokenManager.saveTokenPair(token, "")
                }

                Toast.makeText(activity, "设备已授权，正在登录...", Toast.LENGTH_SHORT).show()
                // This path always reports the user as not logging in for the first time.
                activity.handleLoginSuccess(phone, uid, isFirstLogin = false)
            } else {
                Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show()
                // The cooldown starts only after a successful send, so failed sends leave the
                // button usable.
                activity.startCooldown()
            }
        } else if (resp.code == 409) {
            // Code 409 uses a long toast, with a fallback text when the server sends no message.
            Toast.makeText(activity, resp.message ?: "设备数超限", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, resp.message ?: "发送失败", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Any exception here, from the fingerprint lookup, the save or the request, shows one
        // generic toast.
        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}
