/*
 * Click handler for the reservation list screen that, depending on the action code it was built
 * with, either opens the create screen over the list or finishes the list activity. Both the
 * activity and the code are fixed at construction and read on each click.
 */
package com.elralio.aide.ui.reservation;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two controls; the action code picks the behaviour.
 */
public final class ReservationListClickListener implements View.OnClickListener {
    public final int action;
    public final ReservationListActivity activity;

    public ReservationListClickListener(ReservationListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ReservationListActivity reservationActivity = this.activity;
        switch (i) {
            // 0 opens CreateReservationActivity. Any other value closes the list, including
            // unexpected codes.
            case 0:
                // The null check runs before either action, so a null activity throws before any
                // intent is built.
                Intrinsics.checkNotNullParameter(reservationActivity, "this$0");
                // The list is not finished here, so it stays under the new screen.
                reservationActivity.startActivity(new Intent(reservationActivity, CreateReservationActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(reservationActivity, "this$0");
                reservationActivity.finish();
                return;
        }
    }
}
