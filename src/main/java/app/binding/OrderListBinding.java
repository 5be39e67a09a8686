/*
 * Bundles the views of an order list screen, including a back button, a batch revoke button, a
 * title, an offline banner, a skeleton placeholder, the list and a nested state binding, all fixed
 * at construction with the LinearLayout root behind getRoot.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 订单列表布局的视图绑定。
 */
public final class OrderListBinding {
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnRevokeBatch;
    @NonNull
    public final LinearLayout layoutSkeleton;
    /**
     * This is a nested binding rather than a view, so callers reach the views inside it through
     * its own fields.
     */
    @NonNull
    public final EmptyStateBinding layoutState;
    @NonNull
    public final RecyclerView rvOrderList;
    @NonNull
    public final TextView tvListTitle;
    @NonNull
    public final TextView tvOfflineBanner;
    private final LinearLayout rootView;

    /**
     * The three TextView parameters are matched by position, so their order decides which view
     * each field gets.
     */
    public OrderListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
            @NonNull TextView btnRevokeBatch, @NonNull LinearLayout layoutSkeleton,
            @NonNull EmptyStateBinding layoutState, @NonNull RecyclerView rvOrderList,
            @NonNull TextView tvListTitle, @NonNull TextView tvOfflineBanner) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRevokeBatch = btnRevokeBatch;
        this.layoutSkeleton = layoutSkeleton;
        this.layoutState = layoutState;
        this.rvOrderList = rvOrderList;
        this.tvListTitle = tvListTitle;
        this.tvOfflineBanner = tvOfflineBanner;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
