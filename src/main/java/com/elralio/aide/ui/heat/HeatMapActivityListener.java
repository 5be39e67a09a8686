/*
 * Forwards the activity's context-available callback to HeatMapBaseActivity.injectMembers, so
 * member injection starts as soon as the activity's context exists.
 */
package com.elralio.aide.ui.heat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HeatMapActivityListener implements OnContextAvailableListener {
    final HeatMapBaseActivity heatMapActivity;

    public HeatMapActivityListener(HeatMapActivity heatMapActivity) {
        this.heatMapActivity = heatMapActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.heatMapActivity.injectMembers();
    }
}
