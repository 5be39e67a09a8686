/*
 * Handles phone and SMS-code login. onCreate wires the views. Text watchers and the privacy
 * checkbox re-run updateLoginButton, while onSendCodeClick and onLoginClick validate input and
 * launch coroutines in lifecycleScope. handleLoginSuccess saves the session to SharedPreferences,
 * starts DeviceWebSocketService, notifies the application and routes to the guide or the main
 * screen. startCooldown disables the send button and posts a countdown task on the main looper,
 * which onDestroy removes.
 */
package com.elralio.aide.ui.auth

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.R
import com.elralio.aide.SinanApplication
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.service.sync.DeviceWebSocketService
import com.elralio.aide.ui.guide.GuideActivity
import com.elralio.aide.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class LoginActivity : LoginActivityBase() {

    /**
     * The keys all live in the "sinan_prefs" SharedPreferences file that handleLoginSuccess
     * writes.
     */
    companion object {
        private const val PREFS_NAME = "sinan_prefs"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_PHONE = "phone"
        private const val KEY_DRIVER_UUID = "driver_uuid"
        private const val KEY_UID_VERSION = "uid_version"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val SMS_COOLDOWN_SECONDS = 60L
        private const val PHONE_LENGTH = 11
        private const val CODE_LENGTH = 6
        /**
         * This is stored under KEY_UID_VERSION next to the driver UUID on each successful login.
         */
        private const val APP_VERSION = "V3"

        /**
         * 手机号验证：11位中国大陆手机号
         */
        fun isValidPhone(phone: String): Boolean {
            // The phone must have exactly 11 characters, start with '1' and contain only digits.
            // Char.isDigit accepts any Unicode digit, so full-width digits also pass.
            return phone.length == PHONE_LENGTH && phone.startsWith("1") &&
                    phone.all { it.isDigit() }
        }
    }

    internal lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private var etCaptchaCode: EditText? = null
    private var ivCaptcha: ImageView? = null
    lateinit var btnSendCode: Button
    private lateinit var btnLogin: Button
    private lateinit var cbPrivacy: CheckBox
    private lateinit var tvPrivacyHint: TextView

    /**
     * startCooldown sets this handler and onDestroy uses it to cancel the posted countdown.
     */
    internal var cooldownHandler: Handler? = null
    private var cooldownRunnable: Runnable? = null

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var tokenManager: TokenManager

    // Used by the listener and coroutine classes in this package
    fun onLoginClick() {
        val phone = etPhone.text.toString()
        val code = etCode.text.toString()

        // The phone is checked before the code, so a bad phone shows only the phone toast.
        if (!isValidPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the length is checked here, so six non-digit characters still reach the verify
        // coroutine.
        if (code.length != CODE_LENGTH) {
            Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show()
            return
        }

        // The job runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-request.
        lifecycleScope.launch { loginVerifyCoroutine(this@LoginActivity, phone, code) }
    }

    fun onSendCodeClick() {
        val phone = etPhone.text.toString()
        if (!isValidPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch { sendCodeCoroutine(this@LoginActivity, phone) }
    }

    fun handleLoginSuccess(phone: String, driverUuid: String, isFirstLogin: Boolean) {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // apply() writes to disk in the background. The values are visible in memory at once for
        // the code that follows.
        prefs.edit()
            .putBoolean(KEY_LOGGED_IN, true)
            .putString(KEY_DRIVER_UUID, driverUuid)
            .putString(KEY_UID_VERSION, APP_VERSION)
            .putString(KEY_PHONE, if (phone.length == PHONE_LENGTH) "${phone.substring(0, 3)}****${phone.substring(7)}" else phone)
            .apply()

        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()

        // The socket service starts and the application is notified before either navigation
        // branch, so both new and returning drivers get them.
        DeviceWebSocketService.start(this)
        (application as? SinanApplication)?.onLoginSuccess()

        // On the first login, KEY_FIRST_LAUNCH is set to false in a second, separate edit before
        // the guide opens.
        if (isFirstLogin) {
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply()
            // A new driver's first start goes through the guide, which ends on info collection.
            startActivity(Intent(this, GuideActivity::class.java))
            // Finishing removes this activity from the back stack, so Back from the next screen
            // does not return to login.
            finish()
            return
        }

        startActivity(Intent(this, MainActivity::class.java))
        // The fade transition applies only on the path to MainActivity. The guide path uses the
        // default animation.
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun startCooldown() {
        // The button is disabled before the task is posted, so a second tap cannot start another
        // cooldown.
        btnSendCode.isEnabled = false
        var remaining = SMS_COOLDOWN_SECONDS
        val handler = Handler(Looper.getMainLooper())
        cooldownHandler = handler
        // The countdown task gets a LongRef seeded with SMS_COOLDOWN_SECONDS (60) and a reference
        // to this activity, and the first post runs it immediately.
        val runnable = CountdownTask(Ref.LongRef().apply { element = remaining }, this)
        cooldownRunnable = runnable
        handler.post(runnable)
    }

    fun updateLoginButton() {
        // The phone is checked only for length and a leading '1' here. onLoginClick still
        // re-checks it with isValidPhone.
        val phoneValid = etPhone.text.toString().length == PHONE_LENGTH &&
                etPhone.text.toString().startsWith("1")
        val codeValid = etCode.text.toString().length == CODE_LENGTH
        val privacyChecked = cbPrivacy.isChecked

        // Login is enabled only when all three conditions hold, so unticking privacy disables it
        // again.
        btnLogin.isEnabled = phoneValid && codeValid && privacyChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The views are looked up before any listener is attached, because the listeners and
        // watchers reach them through this activity.
        etPhone = findViewById(R.id.etPhone)
        etCode = findViewById(R.id.etCode)
        btnSendCode = findViewById(R.id.btnSendCode)
        btnLogin = findViewById(R.id.btnLogin)
        tvPrivacyHint = findViewById(R.id.tvPrivacyHint)
        cbPrivacy = findViewById(R.id.cbPrivacy)

        // One LoginClickListener class serves the privacy hint, login and send-code views, told
        // apart by the codes 0, 1 and 2.
        tvPrivacyHint.setOnClickListener(LoginClickListener(this, 0))
        cbPrivacy.setOnCheckedChangeListener { _, _ -> updateLoginButton() }
        etPhone.addTextChangedListener(LoginPhoneTextWatcher(this))
        etCode.addTextChangedListener(LoginTextWatcher(this))
        btnLogin.setOnClickListener(LoginClickListener(this, 1))
        btnSendCode.setOnClickListener(LoginClickListener(this, 2))
    }

    override fun onDestroy() {
        // Removing the pending runnable stops the countdown from running after destroy and
        // touching btnSendCode.
        cooldownRunnable?.let { cooldownHandler?.removeCallbacks(it) }
        super.onDestroy()
    }
}
