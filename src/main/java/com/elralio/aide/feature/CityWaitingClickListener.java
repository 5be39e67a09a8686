/*
 * One click-listener class serves both the refresh and demo buttons, choosing its action by the id
 * given at construction.
 */
package com.elralio.aide.feature;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CityWaitingClickListener implements View.OnClickListener {
    public final int actionId;
    public final CityWaitingActivity activity;

    public CityWaitingClickListener(CityWaitingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 launches RefreshCityStatusTask in the activity's lifecycle scope, which is
        // cancelled when the activity is destroyed; any other id, such as the 1 given to the demo
        // button, switches to demo mode.
        switch (this.actionId) {
            case 0: {
                int flags = CityWaitingActivity.STABILITY_FLAGS;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCityStatusTask(activity));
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
