package com.elralio.aide.ui.splash;

import android.content.Context;

/**
 * Runs injection when callback a fires. injectIfNeeded keeps repeated calls from injecting twice.
 */
public final class SplashInjectCallback implements b.b_2 {
    final SplashActivityBase activity;

    public SplashInjectCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // b.b_2
    public final void a(Context context) {
        this.activity.injectIfNeeded();
    }
}
