/*
 * Injects a CreateReservationActivity once its context becomes available, by calling
 * injectActivity on the stored activity. The CreateReservationActivityBase constructor registers
 * it.
 */
package com.elralio.aide.ui.reservation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CreateReservationInjectCallback implements OnContextAvailableListener {
    final CreateReservationActivityBase activity;

    public CreateReservationInjectCallback(CreateReservationActivity createReservationActivity) {
        this.activity = createReservationActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectActivity();
    }
}
