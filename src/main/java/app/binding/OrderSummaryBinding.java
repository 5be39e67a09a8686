/*
 * Plain holder for six TextViews showing an order's amount, endpoints, platform, status and time,
 * under a HorizontalScrollView root. It performs no inflation or lookup; the constructor stores
 * the supplied views unchanged.
 */
package app.binding;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class OrderSummaryBinding {
    @NonNull
    public final TextView tvOrderAmount;
    @NonNull
    public final TextView tvOrderEnd;
    @NonNull
    public final TextView tvOrderPlatform;
    @NonNull
    public final TextView tvOrderStart;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvOrderTime;
    /**
     * The root is a HorizontalScrollView rather than a plain layout, so the content it wraps can
     * scroll sideways; getRootView returns it with that type.
     */
    private final HorizontalScrollView rootView;

    public OrderSummaryBinding(@NonNull HorizontalScrollView rootView,
                              @NonNull TextView tvOrderAmount,
                              @NonNull TextView tvOrderEnd,
                              @NonNull TextView tvOrderPlatform,
                              @NonNull TextView tvOrderStart,
                              @NonNull TextView tvOrderStatus,
                              @NonNull TextView tvOrderTime) {
        this.rootView = rootView;
        this.tvOrderAmount = tvOrderAmount;
        this.tvOrderEnd = tvOrderEnd;
        this.tvOrderPlatform = tvOrderPlatform;
        this.tvOrderStart = tvOrderStart;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderTime = tvOrderTime;
    }

    @NonNull
    public final HorizontalScrollView getRootView() {
        return rootView;
    }

}
