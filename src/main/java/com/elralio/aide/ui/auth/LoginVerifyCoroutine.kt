/*
 * Sends the phone number, the SMS code and device details to verify, then stores the returned
 * tokens and passes control to handleLoginSuccess. Codes 409 and all other codes only show the
 * server message, or a default text if there is none.
 */
package com.elralio.aide.ui.auth

import android.os.Build
import android.widget.Toast
import app.core.DeviceFingerprint

/**
 * 验证码登录的协程调用
 */
internal suspend fun loginVerifyCoroutine(activity: LoginActivity, phone: String, code: String) {
    try {
        val deviceFingerprint = DeviceFingerprint.getDeviceFingerprint(activity)
        val resp = activity.apiService.verify(
            mapOf(
                "phone" to phone,
                "code" to code,
                "deviceFingerprint" to deviceFingerprint,
                "deviceModel" to (Build.MODEL ?: "unknown"),
                "osVersion" to (Build.VERSION.RELEASE ?: "unknown"),
            ),
        )

        if (resp.code == 0) {
            val data = resp.data
            val accessToken = data?.get("accessToken")
            val refreshToken = data?.get("refreshToken")
            val token = data?.get("token")
            val uid = data?.get("uid")

            // Without a uid, nothing is saved and login stops.
            if (uid.isNullOrEmpty()) {
                Toast.makeText(activity, "登录响应异常，请重试", Toast.LENGTH_SHORT).show()
                return
            }

            // 双 Token 存储 / Store dual tokens
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                activity.tokenManager.saveTokenPair(accessToken, refreshToken)
            } else if (!token.isNullOrEmpty()) {
                // With only a single token, it is stored with an empty refresh token.
                activity.tokenManager.saveTokenPair(token, "")
            }

            // A missing flag counts as a new user. Any value other than "true", ignoring case,
            // counts as existing.
            val isNewUser = data?.get("isNewUser")?.toBoolean() ?: true
            activity.handleLoginSuccess(phone, uid, isNewUser)
        } else if (resp.code == 409) {
            Toast.makeText(activity, resp.message ?: "设备数超限", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, resp.message ?: "登录失败", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Any exception, including one from the fingerprint lookup, ends in one generic network
        // toast.
        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}
