/*
 * Requests a verification code for newPhone and reports the outcome by toast. The resend countdown
 * starts only when the server reports success. Failures are split by kind and logged under the
 * ChangePhone tag.
 */
package com.elralio.aide.ui.settings

import android.util.Log
import android.widget.Toast
import retrofit2.HttpException

internal suspend fun ChangePhoneActivity.sendCodeCoroutine(newPhone: String) {
    try {
        Log.d("ChangePhone", "sendCode request: phone=$newPhone")
        val resp = apiService.sendCode(mapOf("phone" to newPhone))
        Log.d("ChangePhone", "sendCode resp: code=${resp.code} msg=${resp.message}")
        if (resp.isSuccess) {
            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show()
            startCountdown()
        } else {
            Toast.makeText(this, resp.message ?: "发送失败", Toast.LENGTH_SHORT).show()
        }
    } catch (e: HttpException) {
        // HTTP 404 or 405 is read as the endpoint not being available yet and gets its own
        // message; other statuses share the generic network toast.
        if (e.code() == 404 || e.code() == 405) {
            Toast.makeText(this, "接口即将上线", Toast.LENGTH_SHORT).show()
            Log.d("ChangePhone", "sendCode接口未提供: ${e.code()}")
        } else {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
            Log.w("ChangePhone", "sendCode HttpException: ${e.code()}", e)
        }
    } catch (e: Exception) {
        Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
        Log.w("ChangePhone", "sendCode failed", e)
    }
}
