package com.elralio.aide.feature;

import android.view.View;

/**
 * One class serves two buttons. actionId 0 refreshes the city status, and any other value enters
 * demo mode.
 */
public final class CityWaitingClickListener implements View.OnClickListener {
    public final int actionId;
    public final CityWaitingActivity activity;

    public CityWaitingClickListener(CityWaitingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                int flags = CityWaitingActivity.STABILITY_FLAGS;
                j2.b_2.x(com.bumptech.glide.f_2.m(activity), null, 0, new RefreshCityStatusTask(activity, null), 3);
                return;
            }
            default: {
                int flags = CityWaitingActivity.STABILITY_FLAGS;
                activity.enableDemoMode();
                return;
            }
        }
    }
}
