/*
 * Tracks whether the app has any started activity by counting start and stop callbacks. When the
 * count goes from zero to one, it switches PollIntervalManager to foreground polling and runs the
 * supplied callback. When the count drops back to zero, it switches to background polling. The
 * other lifecycle callbacks are empty.
 */
package com.elralio.aide.service.ocr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.elralio.aide.StartupCheckAction;

/**
 * APP前后台状态监听器
 *
 * 功能：
 * 1. 监听APP进入前台
 * 2. 监听APP进入后台
 * 3. 切换轮询间隔
 */
public final class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private final String TAG;

    
    private final kotlin.jvm.functions.Function0 onForeground;
// 回调：进入前台时触发检查

    private int activityCount;

    /**
     * The StartupCheckAction is stored as a Function0, so it must be of that type. It runs on
     * every return to the foreground, not only at launch.
     */
    public AppLifecycleObserver(StartupCheckAction onForeground) {
        this.onForeground = onForeground;
        this.TAG = "AppLifecycleObserver";
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Pre-increment tests the new count. The next activity starts before the previous one
        // stops, so moving between screens goes 1→2→1 and triggers nothing.
        if (++activityCount == 1) {
            // 第一个Activity进入前台 = APP进入前台
            Log.d(TAG, "APP进入前台");
            PollIntervalManager.INSTANCE.switchToForeground();
            onForeground.invoke();  // 执行快速检查
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Nothing fires until the count is exactly zero; going to the background changes the
        // interval but runs no callback.
        if (--activityCount == 0) {
            // 最后一个Activity进入后台 = APP进入后台
            Log.d(TAG, "APP进入后台");
            PollIntervalManager.INSTANCE.switchToBackground();
        }
    }
}
