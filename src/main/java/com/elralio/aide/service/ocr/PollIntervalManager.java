/*
 * Keeps the polling interval in shared static state: 300000 ms while the app is in the foreground
 * and 1800000 ms in the background. It also starts a single polling coroutine on the IO
 * dispatcher. start must run first, because it stores the application context and ApiService that
 * the switch methods pass to OriginalUploadExecutor.start for an immediate check. Each switch
 * method acts only on a real change of state, so repeated calls in the same direction do nothing.
 */
package com.elralio.aide.service.ocr;

import android.content.Context;
import android.util.Log;

import com.elralio.aide.data.remote.ApiService;

/**
 * 两档轮询间隔 — 前台5分钟 / 后台30分钟。
 *
 * - start() → 启动轮询循环
 * - APP切前台 → switchToForeground() → 5分钟 + 立即检查
 * - APP切后台 → switchToBackground() → 30分钟 + 立即检查
 * - 默认前台 = 5分钟
 */
public final class PollIntervalManager {
    public static final PollIntervalManager INSTANCE = new PollIntervalManager();

    private static final String TAG = "PollIntervalManager";

    private static final long FOREGROUND_INTERVAL_MS = 300_000L;   // 5分钟
    private static final long BACKGROUND_INTERVAL_MS = 1800_000L;  // 30分钟

    /**
     * These fields are volatile so a reader on another thread, such as the IO pool, sees the
     * latest write.
     */
    private static volatile long currentIntervalMs = FOREGROUND_INTERVAL_MS;
    private static volatile boolean isForeground = true;
    private static kotlinx.coroutines.CoroutineScope pollingScope;

    // 存储 Context 和 ApiService 供切换时使用
    private static Context currentContext;
    private static ApiService currentApiService;

    /**
     * 开始轮询
     */
    public static void start(Context context, ApiService apiService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The application context is stored rather than the caller's, so this static field does
        // not keep a short-lived context alive. The context and ApiService are replaced on every
        // call, even when polling is already running.
        currentContext = context.getApplicationContext();
        PollIntervalManager.currentApiService = apiService;

        // Nothing in this class sets pollingScope back to null, so only the first start launches a
        // loop.
        if (pollingScope != null) {
            Log.d(TAG, "轮询已在运行");
            return;
        }

        // SupervisorJob keeps one failing child from cancelling the whole scope.
        pollingScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
        kotlinx.coroutines.BuildersKt.launch(pollingScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> PollLoopCoroutineKt.pollLoop(scope, continuation));
    }

    public static final long getIntervalMs() {
        return currentIntervalMs;
    }

    /**
     * APP切后台 — 30分钟 + 立即检查
     */
    public static void switchToBackground() {
        if (!isForeground) return; // 已经是后台，不重复切换

        isForeground = false;
        currentIntervalMs = BACKGROUND_INTERVAL_MS;
        Log.d(TAG, "APP切后台，间隔=" + (currentIntervalMs / 1000) + "秒，立即检查");

        // 立即检查一次
        Context ctx = currentContext;
        ApiService svc = currentApiService;
        // Before start has run, both values are null, and the switch changes only the interval and
        // flag.
        if (ctx != null && svc != null) {
            OriginalUploadExecutor.start(ctx, svc);
        }
    }

    /**
     * APP切前台 — 5分钟 + 立即检查
     */
    public static void switchToForeground() {
        if (isForeground) return; // 已经是前台，不重复切换

        isForeground = true;
        currentIntervalMs = FOREGROUND_INTERVAL_MS;
        Log.d(TAG, "APP切前台，间隔=" + (currentIntervalMs / 1000) + "秒，立即检查");

        // 立即检查一次
        Context ctx = currentContext;
        ApiService svc = currentApiService;
        if (ctx != null && svc != null) {
            OriginalUploadExecutor.start(ctx, svc);
        }
    }

    public static final Context getContext() {
        return currentContext;
    }

    public static final ApiService getApiService() {
        return currentApiService;
    }
}
