/*
 * Renders each ReservationUiState from a flow onto ReservationListActivity's views. While loading
 * it only shows the progress bar; otherwise it hides the bar, installs a new adapter for the
 * state's reservations and toasts any error message.
 */
package com.elralio.aide.ui.reservation;

import android.view.View;
import android.widget.Toast;

import app.binding.ReservationListBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class ReservationListStateCollector implements FlowCollector<ReservationUiState> {
    final ReservationListActivity activity;

    public ReservationListStateCollector(ReservationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(ReservationUiState value, Continuation continuation) {
        ReservationUiState it = value;
        // A loading state leaves the list and any earlier error untouched.
        if (it.isLoading()) {
            ReservationListBinding binding = this.activity.getBinding();
            if (binding == null) {
                // Reading binding before the activity has set it throws an uninitialized property
                // exception instead of returning.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            ReservationListBinding binding2 = this.activity.getBinding();
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.progressBar.setVisibility(View.GONE);
            ReservationListBinding binding3 = this.activity.getBinding();
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Each state builds a fresh adapter rather than updating the old one, so an empty list
            // clears old rows from the screen.
            ReservationAdapter adapter = new ReservationAdapter(it.getReservations(), new CompleteReservationAction(this.activity));
            binding3.rvReservations.setAdapter(adapter);
            String it2 = it.getError();
            if (it2 != null) {
                // The duration 0 is Toast.LENGTH_SHORT; the toast shows on every non-loading
                // emission whose error is non-null, even if the same error repeats.
                Toast.makeText(this.activity, it2, 0).show();
            }
        }
        // Returns at once without suspending.
        return Unit.INSTANCE;
    }
}
