/*
 * Ticks a code-resend countdown once per second by reposting itself. At zero it restores the
 * button label.
 */
package com.elralio.aide.ui.auth

import kotlin.jvm.internal.Ref

/**
 * 倒计时 Runnable，驱动验证码按钮的文字和可用状态
 */
internal class CountdownTask(
    private val remaining: Ref.LongRef,
    private val activity: LoginActivity,
) : Runnable {
    override fun run() {
        if (remaining.element > 0) {
            activity.btnSendCode.text = "${remaining.element}s"
            // The value shown is the value before the decrement, so starting at 60 the button
            // displays 60s down to 1s.
            remaining.element--
            activity.cooldownHandler?.postDelayed(this, 1000)
        } else {
            activity.btnSendCode.text = "获取验证码"
            val phone = activity.etPhone.text.toString()
            // The button is re-enabled only for an 11-character number that starts with 1.
            activity.btnSendCode.isEnabled = phone.length == 11 && phone.startsWith("1")
        }
    }
}
