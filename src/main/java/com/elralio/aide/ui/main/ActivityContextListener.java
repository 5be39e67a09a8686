package com.elralio.aide.ui.main;

import android.content.Context;

/**
 * Calls injectActivity with each context, and injectActivity's flag makes calls after the first do
 * nothing.
 */
public final class ActivityContextListener implements b.b_2 {
    final HiltBaseActivity activity;

    public ActivityContextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        this.activity.injectActivity();
    }
}
