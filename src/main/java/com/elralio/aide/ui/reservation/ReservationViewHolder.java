/*
 * Holds the four views of one reservation row, looked up once when the holder is built so that
 * each bind in ReservationAdapter only reads fields.
 */
package com.elralio.aide.ui.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ReservationViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvTime;
    private final TextView tvRoute;
    private final TextView tvStatus;
    private final TextView btnComplete;

    public ReservationViewHolder(View itemView) {
        super(itemView);
        View rvTime = itemView.findViewById(ViewIds.tvReservationTime);
        // Throws at once if the inflated layout has no view with this id.
        Intrinsics.checkNotNullExpressionValue(rvTime, "findViewById(...)");
        this.tvTime = (TextView) rvTime;
        View rvRoute = itemView.findViewById(ViewIds.tvRoute);
        Intrinsics.checkNotNullExpressionValue(rvRoute, "findViewById(...)");
        this.tvRoute = (TextView) rvRoute;
        View rvStatus = itemView.findViewById(ViewIds.tvStatus);
        Intrinsics.checkNotNullExpressionValue(rvStatus, "findViewById(...)");
        this.tvStatus = (TextView) rvStatus;

        View rvComplete = itemView.findViewById(ViewIds.btnComplete);
        Intrinsics.checkNotNullExpressionValue(rvComplete, "findViewById(...)");
        // Kept as a TextView, so the cast works for a Button or any other TextView subclass in the
        // layout.
        this.btnComplete = (TextView) rvComplete;
    }

    public final TextView getBtnComplete() { return btnComplete; }

    public final TextView getTvRoute() { return tvRoute; }

    public final TextView getTvStatus() { return tvStatus; }

    public final TextView getTvTime() { return tvTime; }
}
