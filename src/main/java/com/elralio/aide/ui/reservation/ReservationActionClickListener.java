/*
 * A single click listener class serves the creation screen's buttons, choosing the activity action
 * from a code fixed at construction.
 */
package com.elralio.aide.ui.reservation;

import android.view.View;

public final class ReservationActionClickListener implements View.OnClickListener {
    public final int action;
    public final CreateReservationActivity activity;

    public ReservationActionClickListener(CreateReservationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CreateReservationActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.submitReservation();
                break;
            case 2:
                activity.toggleRecording();
                break;
            // Every code other than 0, 1 or 2, including negative ones, opens the gallery.
            default:
                activity.openGallery();
                break;
        }
    }
}
