/*
 * Forwards the activity's context-available event to injectMembers, so field injection runs as
 * soon as a context exists and before onCreate's body uses injected fields.
 */
package com.elralio.aide.feature;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

public final class CityWaitingInjectCallback implements OnContextAvailableListener {
    final CityWaitingBaseActivity activity;

    public CityWaitingInjectCallback(CityWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectMembers();
    }
}
