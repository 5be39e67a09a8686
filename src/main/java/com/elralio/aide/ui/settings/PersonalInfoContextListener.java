/*
 * Calls PersonalInfoActivityBase.inject once the activity's context is available; the context
 * itself is unused, and inject ignores any call after the first.
 */
package com.elralio.aide.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PersonalInfoContextListener implements OnContextAvailableListener {
    final PersonalInfoActivityBase host;

    public PersonalInfoContextListener(PersonalInfoCenterActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        host.inject();
    }
}
