/*
 * Plays an intro video with a timed logo and slogan animation, then leaves for the login or main
 * screen once both the video side and the animation side report done. Player listeners, delayed
 * main-thread runnables and the tryNavigate closure share three boolean boxes, and tryNavigate
 * goes on only when both completion flags are set. checkPrivacyAndNavigate lets only its first
 * caller through, and that caller either shows a consent dialog or goes to routeToLoginOrHome.
 * routeToLoginOrHome clears legacy login data, reads the stored login flag, then runs the server
 * session check to pick a screen.
 */
package com.elralio.aide.ui.splash

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.AnimationIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.R
import com.elralio.aide.SinanApplication
import com.elralio.aide.StyleResources
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.AuthInterceptor
import com.elralio.aide.data.remote.SessionCheck
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.service.migration.LegacyLoginMigration
import com.elralio.aide.service.migration.SettingsMigration
import com.elralio.aide.service.migration.SettingsMigrationTask
import com.elralio.aide.ui.auth.LoginActivity
import com.elralio.aide.ui.main.MainActivity
import app.core.DeviceFingerprint
import app.core.PrivacyPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class SplashActivity : SplashActivityBase() {

    /**
     * Public rather than private because checkSession reads tokenManager and apiService from the
     * activity it is given.
     */
    @Inject
    lateinit var tokenManager: TokenManager

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var settingsMigrationHelper: SettingsMigration

    private var videoView: VideoView? = null
    /**
     * One-shot guard set by checkPrivacyAndNavigate, so the fallback timer, the animation end and
     * onResume cannot start a second navigation.
     */
    private var hasNavigated = false
    /**
     * Set by tryNavigate once both completion flags hold; onResume reads it to hide the video
     * again and to retry navigation.
     */
    private var videoAndAnimationDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i("SplashActivity", "onCreate called, isTaskRoot=$isTaskRoot")

        // When launched on top of an existing task, the activity closes without showing the
        // splash. The skip flag is not set on this path.
        if (!isTaskRoot) {
            Log.w("SplashActivity", "Not task root, finishing")
            finish()
            return
        }

        // Splash 阶段必须跳过自动导航
        AuthInterceptor.skipAutoNavigate = true

        window.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(LayoutIds.activity_splash)

        // 隐私已同意则后台预热
        if (PrivacyPreferences.isPrivacyAgreed(this@SplashActivity)) {
            // Runs only when consent already exists; runCatching swallows any exception, and
            // lifecycleScope cancels the work if the activity is destroyed.
            lifecycleScope.launch {
                runCatching { SettingsMigrationTask(settingsMigrationHelper).run() }
            }
        }

        // 使用Ref对象记录播放与动画状态
        val videoStarted = Ref.BooleanRef()
        // videoCompleted means playback ended, failed or was cut off by the timer;
        // animationCompleted means the sub-slogan fade ended or was skipped after an early error.
        val videoCompleted = Ref.BooleanRef()
        val animationCompleted = Ref.BooleanRef()

        // 查找Views
        videoView = findViewById(ViewIds.vvSplash)
        val sloganView = findViewById<View>(ViewIds.llSlogan)
        val sloganSubView = findViewById<View>(ViewIds.tvSloganSub)

        sloganView.alpha = 0f

        // 统一的尝试跳转逻辑（单一出口）
        val tryNavigate: () -> Unit = tryNavigate@{
            // The completion, error, timer and animation-end paths may call this in any order;
            // only a call that finds both flags set goes on.
            if (!animationCompleted.element || !videoCompleted.element) {
                return@tryNavigate
            }
            // Recorded before the navigation call so onResume can retry if that call returns
            // early.
            videoAndAnimationDone = true
            videoView?.stopPlayback()
            videoView?.visibility = View.GONE
            checkPrivacyAndNavigate()
        }

        // 初始化视频
        try {
            videoView?.apply {
                setVideoURI("android.resource://$packageName/${AnimationIds.splash_animation}".toUri())

                setOnPreparedListener { mp ->
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    // Setting this stops the two-second fallback from navigating. A duration of
                    // 3300 ms or less, including an unknown one, becomes 10180 ms; then 3300 ms is
                    // subtracted with a floor of 6880 ms, so 12000 gives 8700 and 9000 gives 6880.
                    videoStarted.element = true

                    // 动态获取视频真实时长
                    val videoDuration = if (mp.duration > 3300) mp.duration.toLong() else VIDEO_FALLBACK_DURATION_MS
                    // 减去前 3300ms，按有效时长播放
                    val effectiveDuration =
                        (videoDuration - 3300).coerceAtLeast(VIDEO_EFFECTIVE_DURATION_MS)

                    Log.i(
                        "SplashActivity",
                        "mp.duration=${mp.duration}, videoDuration=$videoDuration, effectiveDuration=$effectiveDuration"
                    )

                    // Playback begins 3000 ms into the clip.
                    mp.seekTo(3000)
                    start()

                    // Slogan动画（独立时间窗口，不依赖整体时长）
                    val sloganStart = (effectiveDuration - 2300).coerceAtLeast(0)
                    // Starts 2300 ms before the window ends, e.g. at 4580 ms for 6880 ms. It runs
                    // 1000 ms of rise plus an 800 ms delay and a 600 ms fade, so
                    // animationCompleted lands at 6980 ms, 100 ms after the window closes.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // 立即彻底消失 LLAppName
                        @Suppress("DEPRECATION")
                        val llAppName = this@SplashActivity.findViewById<View>(R.id.llAppName)
                        // GONE as well as transparent, so the view also drops out of layout.
                        llAppName.alpha = 0f
                        llAppName.visibility = View.GONE

                        // LLslogan 淡出
                        sloganView.animate()
                            .alpha(0f).setDuration(500).start()

                        // logo 上移
                        @Suppress("DEPRECATION")
                        val logo = this@SplashActivity.findViewById<View>(R.id.logoContainer)
                        logo.animate()
                            .translationY(-110f)
                            .setDuration(1000)
                            .setInterpolator(AccelerateInterpolator())
                            .withEndAction {

                                // After rising 110 px the logo jumps to -220 px while transparent,
                                // then fades in over 600 ms.
                                logo.translationY = -220f

                                logo.alpha = 0f
                                logo.animate()
                                    .alpha(1f)
                                    .setDuration(600)
                                    .setInterpolator(DecelerateInterpolator())
                                    .start()

                                // The sub-slogan fades in 800 ms after the logo lands, over 600
                                // ms. Its end marks animationCompleted.
                                sloganSubView.animate()
                                    .alpha(1f)
                                    .setStartDelay(800L)
                                    .setDuration(600L)
                                    .setInterpolator(DecelerateInterpolator())
                                    .withEndAction {
                                        animationCompleted.element = true
                                        tryNavigate()
                                    }
                                    .start()
                            }
                            .start()
                    }, sloganStart.toLong())

                    // 安全兜底：有效时长结束后强制停止
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Ends the video-side wait when the window elapses even if onCompletion
                        // never fires; the helper does nothing if the video has already completed.
                        stopVideoAndNavigate(videoCompleted, this@SplashActivity, tryNavigate)
                    }, effectiveDuration.toLong())
                }

                setOnCompletionListener {
                    Log.i("SplashActivity", "onCompletion triggered")
                    videoCompleted.element = true
                    tryNavigate()
                }

                setOnErrorListener { _, what, extra ->
                    Log.e("SplashActivity", "onError: what=$what, extra=$extra")
                    // A player error counts as the video finishing. If it happens before
                    // preparation, no animation was ever scheduled, so that flag is set too and
                    // navigation goes ahead at once.
                    videoCompleted.element = true
                    if (!videoStarted.element) {
                        animationCompleted.element = true
                    }
                    tryNavigate()
                    // Returning true marks the error as handled, so the player does not also call
                    // the completion listener.
                    true
                }
            }
        } catch (e: Exception) {
            // A setup failure is only logged; while videoStarted stays false, the two-second
            // fallback below can still navigate.
            Log.e("SplashActivity", "Video setup exception: ${e.message}")
        }

        // 兜底：视频未能在 2000ms 内启动时直接跳转
        Handler(Looper.getMainLooper()).postDelayed({
            // This fires only when the video never prepared and nothing finished. It goes through
            // the same privacy check and hasNavigated guard as the normal exit.
            if (!videoStarted.element && !videoCompleted.element && !animationCompleted.element) {
                checkPrivacyAndNavigate()
            }
        }, SPLASH_DELAY)
    }

    /**
     * 回到前台时，若动画和视频均已完成但尚未跳转，则再次尝试跳转。
     */
    override fun onResume() {
        super.onResume()

        // 动画与视频完成后，停止播放并隐藏视频
        if (videoAndAnimationDone) {
            videoView?.stopPlayback()
            videoView?.visibility = View.GONE
        }

        // 若首次跳转未成功，再次尝试
        if (videoAndAnimationDone && !hasNavigated) {
            // hasNavigated is still false here only when checkPrivacyAndNavigate returned at its
            // finishing or destroyed check.
            Log.i("SplashActivity", "onResume retry: videoAndAnimationDone=true, hasNavigated=false")
            checkPrivacyAndNavigate()
        }
    }

    /**
     * 统一的登录/跳转入口，防止重复代码
     */
    private fun routeToLoginOrHome() {
        // Read before the legacy cleanup but used only after it; a missing logged_in entry counts
        // as logged out.
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

        // 1. 最优先清理旧版登录残留
        val isMigrated = LegacyLoginMigration(this@SplashActivity).clearLegacyLoginData()
        // When the legacy cleanup returns true, the user is sent to login without the logged_in
        // flag being consulted.
        if (isMigrated) {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Every route finishes the splash after starting the next screen, so pressing back
            // does not return here.
            finish()
            return
        }

        // 2. 未登录 → 登录页
        if (!prefs.getBoolean(KEY_LOGGED_IN, false)) {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
            return
        }

        // 3. 校验会话
        lifecycleScope.launch {
            // Runs in lifecycleScope and is cancelled if the activity is destroyed first;
            // SessionCheck.decide turns the classified result into one of three routes.
            val myFp = DeviceFingerprint.getDeviceFingerprint(this@SplashActivity)
            when (SessionCheck.decide(checkSession(this@SplashActivity, myFp))) {
                SplashRoute.KICKED_LOGIN -> {
                    // A kicked session drops stored tokens and tells the login screen why through
                    // the block-reason extra.
                    tokenManager.clear()
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java).apply {
                        putExtra(
                            SplashNavigation.EXTRA_BLOCK_REASON,
                            BlockReason.KICKED.name
                        )
                    })
                    @Suppress("DEPRECATION")
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                }
                SplashRoute.LOGIN -> {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    @Suppress("DEPRECATION")
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                }
                SplashRoute.HOME -> {
                    // Alarms are synced, and the user name decoded by tokenManager is passed as
                    // the userName extra.
                    com.elralio.aide.service.alarm.AlarmManagerHelper.syncAlarms(this@SplashActivity)
                    val userName = tokenManager.decodeUserName()
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java).apply {
                        putExtra("userName", userName)
                    })
                    @Suppress("DEPRECATION")
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                }
            }
        }
    }


    /** Routes on after the privacy agreement; SplashDialogClickListener calls it. */
    fun continueAfterPrivacy() {
        // Goes straight to routing, skipping the hasNavigated guard and the consent check.
        routeToLoginOrHome()
    }

    private fun checkPrivacyAndNavigate() {
        Log.i(
            "SplashActivity",
            "checkPrivacyAndNavigate: isFinishing=$isFinishing, isDestroyed=$isDestroyed, hasNavigated=$hasNavigated"
        )

        // The flag is set before any dialog is shown, so later callers stop here even while the
        // dialog is still unanswered.
        if (isFinishing || isDestroyed || hasNavigated) return
        hasNavigated = true


        // 清除跳过标志，允许AuthInterceptor自动跳登录
        AuthInterceptor.skipAutoNavigate = false

        // 配置文件，隐私配置
        val agreed = PrivacyPreferences.isPrivacyAgreed(this)
        if (!agreed) {

            val dialog = Dialog(this, StyleResources.Theme_SinanAIDE_Splash_Dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(LayoutIds.dialog_privacy)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setGravity(Gravity.CENTER)

            val agreeBtn = dialog.findViewById<Button>(ViewIds.btnAgree)
            val viewPrivacy = dialog.findViewById<TextView>(ViewIds.tvViewPrivacy)
            val denyBtn = dialog.findViewById<TextView>(ViewIds.tvDeny)

            // Consent is stored and the application is notified before routing starts.
            agreeBtn.setOnClickListener {
                PrivacyPreferences.setPrivacyAgreed(this, true)
                (application as? SinanApplication)?.onPrivacyAgreed()
                dialog.dismiss()
                routeToLoginOrHome()
            }

            viewPrivacy.setOnClickListener {
                // A failure to open the privacy page is ignored, and the dialog stays up.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            PRIVACY_URL.toUri()
                        )
                    )
                } catch (e: Exception) {
                }
            }

            // Declining closes the splash without routing anywhere, and consent stays unset.
            denyBtn.setOnClickListener {
                dialog.dismiss()
                finish()
            }

            dialog.setCancelable(false)
            if (!isFinishing && !isDestroyed) {
                dialog.show()
            }
        } else {

            // 已同意隐私 → 直接尝试自动登录
            routeToLoginOrHome()
        }
    }

    companion object {
        /**
         * Floor for the playback window; it equals the 10180 ms fallback minus the 3300 ms offset.
         */
        private const val VIDEO_EFFECTIVE_DURATION_MS = 6880L
        private const val VIDEO_FALLBACK_DURATION_MS = 10180L
        private const val SPLASH_DELAY = 2000L
        private const val PREFS_NAME = "sinan_prefs"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val PRIVACY_URL = "https://app.example/privacy"


        /**
         * Kept in the companion, so it reaches the player through the activity argument; the
         * videoCompleted check turns a second call into a no-op.
         */
        private fun stopVideoAndNavigate(
            videoCompleted: Ref.BooleanRef,
            activity: SplashActivity,
            tryNavigate: () -> Unit
        ) {
            if (!videoCompleted.element) {
                activity.videoView?.stopPlayback()
                videoCompleted.element = true
                tryNavigate()
            }
        }

    }
}
