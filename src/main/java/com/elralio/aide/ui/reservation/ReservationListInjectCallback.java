/*
 * Calls inject on the stored ReservationListActivityBase once the context is available. The
 * constructor only accepts a ReservationListActivity.
 */
package com.elralio.aide.ui.reservation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ReservationListInjectCallback implements OnContextAvailableListener {
    final ReservationListActivityBase activity;

    public ReservationListInjectCallback(ReservationListActivity reservationListActivity) {
        this.activity = reservationListActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
