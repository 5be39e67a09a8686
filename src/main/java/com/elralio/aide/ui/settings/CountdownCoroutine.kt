/*
 * Shows a per-second countdown on the verify-code button, then restores its label and re-enables
 * it.
 */
package com.elralio.aide.ui.settings

import kotlinx.coroutines.delay

internal suspend fun ChangePhoneActivity.countdownCoroutine(seconds: Int) {
    for (i in seconds downTo 1) {
        binding.btnGetVerifyCode.text = "${i}s 后重发"
        delay(1000)
    }
    binding.btnGetVerifyCode.text = "获取验证码"
    binding.btnGetVerifyCode.isEnabled = true
}
