/*
 * Sets up the application process. On creation it installs a crash handler and an activity
 * lifecycle observer, and it runs initialization only once privacy consent is recorded.
 * initializeApp runs at most once: it launches diagnostics, a pending revoke retry and an order
 * retry on a background scope, schedules memory maintenance and starts analytics. The logged-in
 * services go through serviceStarter, which is tried again on login and when the startup check
 * fails.
 */
package com.elralio.aide

import android.content.Context
import androidx.work.Configuration
import app.core.DeviceFingerprint
import app.core.PrivacyPreferences
import app.core.ServiceStarter
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.feature.FeatureManager
import com.elralio.aide.service.diag.CrashBlackboxHandler
import com.elralio.aide.service.feedback.AnalyticsService
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.memory.MemoryContextService
import com.elralio.aide.service.memory.MemoryMaintenanceWorker
import com.elralio.aide.service.memory.MemoryWorkerFactory
import com.elralio.aide.service.ocr.AppLifecycleObserver
import com.elralio.aide.service.ocr.OcrService
import com.elralio.aide.service.retry.RetryQueueService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 应用入口：注入单例、安装崩溃黑匣子，隐私同意后运行启动任务。
 */
@HiltAndroidApp
class SinanApplication : HiltBaseApplication(), Configuration.Provider {

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var ocrService: OcrService

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var tokenManager: TokenManager

    @Inject
    lateinit var retryQueueService: RetryQueueService

    /** Starts the signed-in services at most once, and only for a logged-in user. */
    private val serviceStarter = ServiceStarter(StartServicesAction(this))

    /** Fails while a logged-in user's services have not been started. */
    val startupChecker = StartupChecker()

    /**
     * SupervisorJob keeps one failed start-up job from cancelling the others, and Dispatchers.IO
     * keeps them off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile so that a check() made from another thread sees the flag once initializeApp has set
     * it.
     */
    @Volatile
    private var initialized = false

    override fun onCreate() {
        super.onCreate()
        // The previous default handler is handed to the new one.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashBlackboxHandler(this, Thread.getDefaultUncaughtExceptionHandler())
        )
        registerActivityLifecycleCallbacks(AppLifecycleObserver(StartupCheckAction(this)))
        // Nothing runs before the privacy agreement; onPrivacyAgreed starts it later.
        if (PrivacyPreferences.isPrivacyAgreed(this)) {
            AppInitAction(this).invoke()
        }
    }

    fun apiService(): ApiService = apiService

    /** WorkManager builds MemoryMaintenanceWorker with the component's memory services. */
    override val workManagerConfiguration: Configuration
        get() = (generatedComponent() as SingletonComponentImpl).let { c ->
            Configuration.Builder().setWorkerFactory(MemoryWorkerFactory(
                SingletonComponentImpl.getMemoryContextServiceProvider(c).get() as MemoryContextService,
                SingletonComponentImpl.getDriverUuidProvider(c).get() as DriverUuidStore,
                SingletonComponentImpl.provideCognitiveMemoryDao(c),
                SingletonComponentImpl.provideSettingsDao(c))).build()
        }

    /** Runs the start-up jobs once per process. */
    fun initializeApp() {
        if (initialized) return
        // Set before any job launches, so a second call from onPrivacyAgreed or onLoginSuccess
        // returns at once instead of launching the jobs twice.
        initialized = true
        appScope.launch { diagnosticsStartJob() }
        // The revoke retry runs only when the token manager reports one pending. The fingerprint
        // is computed here, on the calling thread, and passed to the job.
        tokenManager.getPendingRevoke()?.let { pending ->
            val fp = DeviceFingerprint.getDeviceFingerprint(this)
            appScope.launch { pendingRevokeRetryJob(pending, fp) }
        }
        appScope.launch { orderRetryResubmitJob() }
        MemoryMaintenanceWorker.schedule(this)
        AnalyticsService.start(apiService)
        serviceStarter.tryStart(isLoggedIn())
    }

    fun onPrivacyAgreed() {
        initializeApp()
    }

    fun onLoginSuccess() {
        initializeApp()
        // Needed because initializeApp returns early once initialized, and otherwise passes
        // isLoggedIn(), which may still read false. Passing true starts the services for the user
        // who just signed in.
        serviceStarter.tryStart(true)
    }

    /** Called when the start-up check fails: starts the services that did not start. */
    fun onStartupFailed() {
        serviceStarter.tryStart(isLoggedIn())
    }

    /**
     * A missing flag or preference file counts as logged out.
     */
    private fun isLoggedIn(): Boolean =
        getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("logged_in", false)

    inner class StartupChecker {
        /** True when a logged-in user's services are not running. */
        fun check(): Boolean = initialized && isLoggedIn() && !serviceStarter.isStarted()
    }
}
