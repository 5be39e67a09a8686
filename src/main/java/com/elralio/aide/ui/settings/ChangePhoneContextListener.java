/*
 * Runs ChangePhoneActivityBase.inject when the activity's context becomes available; the context
 * argument is ignored, and inject's flag makes a second call do nothing.
 */
package com.elralio.aide.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChangePhoneContextListener implements OnContextAvailableListener {
    final ChangePhoneActivityBase host;

    public ChangePhoneContextListener(ChangePhoneActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        host.inject();
    }
}
