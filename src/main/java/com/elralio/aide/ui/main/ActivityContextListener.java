/*
 * Runs MainActivity's Hilt injection when the activity's context becomes available.
 * HiltBaseActivity registers this listener in its constructor.
 */
package com.elralio.aide.ui.main;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

public final class ActivityContextListener implements OnContextAvailableListener {
    final HiltBaseActivity activity;

    public ActivityContextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectActivity();
    }
}
