package com.elralio.aide.feature;

import android.content.Context;

public final class CityWaitingInjectCallback implements b.b_2 {
    final CityWaitingBaseActivity activity;

    public CityWaitingInjectCallback(CityWaitingActivity activity) {
        this.activity = activity;
    }

    /**
     * Triggers injection. injectMembers ignores repeat calls, so a second callback does no harm.
     */
    @Override
    public final void a(Context context) {
        this.activity.injectMembers();
    }
}
