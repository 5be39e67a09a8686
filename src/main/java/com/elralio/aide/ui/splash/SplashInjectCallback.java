package com.elralio.aide.ui.splash;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

/**
 * Runs injection when the context becomes available. injectIfNeeded keeps repeated calls from injecting twice.
 */
public final class SplashInjectCallback implements OnContextAvailableListener {
    final SplashActivityBase activity;

    public SplashInjectCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNeeded();
    }
}
