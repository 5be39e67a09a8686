/*
 * Shows a list of reservation maps in a RecyclerView and reports taps on each row's complete
 * button. onCreateViewHolder inflates one row and wraps it in a ReservationViewHolder.
 * onBindViewHolder reads reservationTime, startPoint, endPoint and status from the map at that
 * position and fills the row's text views. Each complete button gets a DispatchClickListener
 * carrying this adapter and the item; a tap comes back through notifyCompleteClick and
 * onCompleteButtonClick, which pass that same map to the callback given to the constructor.
 */
package com.elralio.aide.ui.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ui.device.DispatchClickListener;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// 预约适配器
public final class ReservationAdapter extends RecyclerView.Adapter<ReservationViewHolder> {
    private final List<Map<String, Object>> reservations;
    private final Function1<? super Map<String, Object>, Unit> onCompleteClick;

    public ReservationAdapter(List<Map<String, Object>> reservations, Function1<? super Map<String, Object>, Unit> onCompleteClick) {
        Intrinsics.checkNotNullParameter(reservations, "reservations");
        this.reservations = reservations;
        this.onCompleteClick = onCompleteClick;
    }

    // Called when the complete button of an item is clicked.
    public static void onCompleteButtonClick(ReservationAdapter this$0, Map<String, Object> $item) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        this$0.onCompleteClick.invoke($item);
    }

    /** Complete tap, as handed on by the shared click dispatcher. */
    public final void notifyCompleteClick(Map<?, ?> item) {
        // The cast is unchecked; the map is the one attached in onBindViewHolder, so it is an
        // element of the reservations list.
        onCompleteButtonClick(this, (Map<String, Object>) item);
    }

    @Override
    public final int getItemCount() {
        return reservations.size();
    }

    @Override
    public final void onBindViewHolder(ReservationViewHolder holder, int position) {
        final Map<String, Object> item = reservations.get(position);
        TextView tvTime = holder.getTvTime();
        String str = "";
        Object obj = item.get("reservationTime");
        String time;
        // A missing key or a null value shows as an empty string; any other value shows its
        // toString text, so a number 1430 shows as 1430.
        if (obj == null || (time = obj.toString()) == null) {
            time = "";
        }
        tvTime.setText(time);
        Object obj2 = item.get("startPoint");
        String start;
        if (obj2 == null || (start = obj2.toString()) == null) {
            start = "";
        }
        obj2 = item.get("endPoint");
        if (obj2 != null) {
            String end = obj2.toString();
            if (end != null) {
                str = end;
            }
        }
        // A missing end stays empty, so startPoint A with no endPoint gives "A → " with nothing
        // after the arrow.
        holder.getTvRoute().setText(start + " → " + str);
        TextView tvStatus = holder.getTvStatus();
        obj2 = item.get("status");
        String status;
        if (obj2 == null || (status = obj2.toString()) == null) {
            status = "pending";
        }
        tvStatus.setText(status);
        // Holders are reused across positions, so a new listener is set on each bind to tie the
        // button to the item now shown in this row.
        holder.getBtnComplete().setOnClickListener(new DispatchClickListener(this, 21, item));
    }

    @Override
    public final ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Object inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_reservation, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new ReservationViewHolder((View) inflate);
    }

}
