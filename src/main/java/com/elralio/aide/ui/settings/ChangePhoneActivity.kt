/*
 * Lets the user replace the bound phone number. The screen shows the cached number, requests a
 * verification code for a new number, and then submits the number and code to the server. onCreate
 * builds the view binding by hand, wires the toolbar and both buttons, and fills the
 * current-number label from the private preferences file. A successful code request starts a
 * 60-second countdown that locks the code button. A successful update writes a masked copy of the
 * number to the same preference key, returns RESULT_OK and closes.
 */
package com.elralio.aide.ui.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.binding.ChangePhoneBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

@AndroidEntryPoint
class ChangePhoneActivity : ChangePhoneActivityBase() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Assigned at the start of onCreate; every handler and the countdown reach views through it,
     * so none of them may run before onCreate.
     */
    internal lateinit var binding: ChangePhoneBinding

    companion object {
        private const val TAG = "ChangePhone"
        /**
         * onCreate reads this file and syncLocalCache writes it, both under the key "phone".
         */
        private const val PREFS_NAME = "sinan_prefs"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.rootView)

        binding.toolbarChangePhone.setNavigationOnClickListener(ChangePhoneClickListener(this, 0))
        binding.btnGetVerifyCode.setOnClickListener(ChangePhoneClickListener(this, 1))
        binding.btnConfirmChange.setOnClickListener(ChangePhoneClickListener(this, 2))

        // 显示当前已绑定手机号（从本地缓存读取）
        val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The elvis covers a stored null, and a blank entry shows a dash. After a successful
        // change this key holds the masked form, such as 138****1234, not the full number.
        val phone = prefs.getString("phone", "") ?: ""
        binding.tvCurrentPhone.text =
            "当前绑定：" + (if (phone.isBlank()) "—" else phone)
    }

    // Looks up every required child view; the first missing one is reported by its resource name
    private fun inflateBinding(): ChangePhoneBinding {
        val view: View = layoutInflater.inflate(LayoutIds.activity_change_phone, null, false)
        var id = ViewIds.btnConfirmChange
        val btnConfirmChange = ViewBindings.findChildViewById<View>(view, id) as MaterialButton?
        if (btnConfirmChange != null) {
            id = ViewIds.btnGetVerifyCode
            val btnGetVerifyCode = ViewBindings.findChildViewById<View>(view, id) as MaterialButton?
            if (btnGetVerifyCode != null) {
                id = ViewIds.etNewPhone
                val etNewPhone = ViewBindings.findChildViewById<View>(view, id) as TextInputEditText?
                if (etNewPhone != null) {
                    id = ViewIds.etVerifyCode
                    val etVerifyCode = ViewBindings.findChildViewById<View>(view, id) as TextInputEditText?
                    if (etVerifyCode != null) {
                        id = ViewIds.toolbarChangePhone
                        val toolbar = ViewBindings.findChildViewById<View>(view, id) as Toolbar?
                        if (toolbar != null) {
                            id = ViewIds.tvCurrentPhone
                            val tvCurrentPhone = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (tvCurrentPhone != null) {
                                // The root is cast to LinearLayout, so a layout with another root
                                // type fails here with ClassCastException instead of the
                                // NullPointerException below.
                                return ChangePhoneBinding(
                                    view as LinearLayout, btnConfirmChange, btnGetVerifyCode,
                                    etNewPhone, etVerifyCode, toolbar, tvCurrentPhone
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun onGetVerifyCodeClick() {
        val newPhone = binding.etNewPhone.text.toString().trim()
        // Validation runs before any request, so an invalid number never reaches sendCode and
        // never starts the countdown.
        if (!isValidPhone(newPhone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            sendVerifyCode(newPhone)
        }
    }

    /**
     * Only a response with isSuccess true starts the countdown, so a rejected or failed request
     * leaves the button enabled for an immediate retry.
     */
    private suspend fun sendVerifyCode(phone: String) {
        try {
            val resp = apiService.sendCode(mapOf("phone" to phone, "scene" to "changePhone"))
            Log.d(TAG, "sendCode resp: code=${resp.code}")
            if (resp.isSuccess) {
                Toast.makeText(this@ChangePhoneActivity, "验证码已发送（沙箱模拟）", Toast.LENGTH_SHORT).show()
                startCountdown()
            } else {
                Toast.makeText(this@ChangePhoneActivity, resp.message ?: "发送失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: HttpException) {
            // 404 and 405 are reported as an endpoint that is not available yet and are logged at
            // debug level. Other statuses get the generic network message. HttpException has to be
            // caught before Exception, or this branch would never run.
            if (e.code() == 404 || e.code() == 405) {
                Toast.makeText(this@ChangePhoneActivity, "接口即将上线", Toast.LENGTH_SHORT).show()
                Log.d(TAG, "sendVerifyCode接口未提供: ${e.code()}")
            } else {
                Toast.makeText(this@ChangePhoneActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                Log.w(TAG, "sendVerifyCode HttpException: ${e.code()}", e)
            }
        } catch (e: Exception) {
            Toast.makeText(this@ChangePhoneActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
            Log.w(TAG, "sendVerifyCode failed", e)
        }
    }

    /**
     * The button is disabled before the loop so a tap cannot start a second countdown. The label
     * counts from 60s down to 1s, one second apart, and is then restored. The loop lives in
     * lifecycleScope and stops with the activity.
     */
    internal fun startCountdown() {
        binding.btnGetVerifyCode.isEnabled = false
        lifecycleScope.launch {
            var seconds = 60
            while (seconds > 0) {
                binding.btnGetVerifyCode.text = "重新获取(${seconds}s)"
                kotlinx.coroutines.delay(1000)
                seconds--
            }
            binding.btnGetVerifyCode.text = "获取验证码"
            binding.btnGetVerifyCode.isEnabled = true
        }
    }

    fun onConfirmChangeClick() {
        val newPhone = binding.etNewPhone.text.toString().trim()
        val verifyCode = binding.etVerifyCode.text.toString().trim()

        // The number is checked first and the code second, so only the first problem is reported.
        // The code is only checked for emptiness.
        if (!isValidPhone(newPhone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (verifyCode.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch {
            try {
                Log.d(TAG, "updatePhone request: newPhone=$newPhone")
                val resp = apiService.updatePhone(mapOf("newPhone" to newPhone, "verifyCode" to verifyCode))
                Log.d(TAG, "updatePhone resp: code=${resp.code} msg=${resp.message}")
                if (resp.isSuccess) {
                    // The cache is written before setResult and finish, so the new number is
                    // stored when the caller receives RESULT_OK.
                    syncLocalCache(newPhone)
                    Toast.makeText(this@ChangePhoneActivity, "手机号修改成功", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this@ChangePhoneActivity, resp.message ?: "修改失败", Toast.LENGTH_SHORT).show()
                }
            } catch (e: HttpException) {
                if (e.code() == 404 || e.code() == 405) {
                    Toast.makeText(this@ChangePhoneActivity, "接口即将上线", Toast.LENGTH_SHORT).show()
                    Log.d(TAG, "updatePhone接口未提供: ${e.code()}")
                } else {
                    Toast.makeText(this@ChangePhoneActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                    Log.w(TAG, "updatePhone HttpException: ${e.code()}", e)
                }
            } catch (e: Exception) {
                Toast.makeText(this@ChangePhoneActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                Log.w(TAG, "updatePhone failed", e)
            }
        }
    }

    /**
     * Only the masked number is stored, so onCreate later displays it masked. A failure here does
     * not undo the server-side change; the user is asked to log in again.
     */
    private fun syncLocalCache(newPhone: String) {
        try {
            val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().putString("phone", maskPhone(newPhone)).apply()
            Log.d(TAG, "syncLocalCache: phone updated to ${maskPhone(newPhone)}")
        } catch (e: Exception) {
            Log.w(TAG, "syncLocalCache failed", e)
            Toast.makeText(this, "手机号已更新，本地同步失败，请重新登录", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Keeps the first 3 and last 4 characters, so 13800001234 becomes 138****1234. Strings shorter
     * than 7 come back unchanged.
     */
    private fun maskPhone(phone: String): String {
        if (phone.length < 7) return phone
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }

    private fun isValidPhone(phone: String): Boolean {
        // 13800001234 passes, while 23800001234 (wrong first digit) and 1380000123 (10 characters)
        // fail.
        return phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }
    }
}
