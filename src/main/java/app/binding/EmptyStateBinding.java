/*
 * Plain holder for an empty-state layout: a title, a body text and an action view, all TextViews,
 * under a LinearLayout root. Nothing here inflates or looks up views; the constructor just stores
 * what it is given.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class EmptyStateBinding {
    @NonNull
    public final TextView btnEmptyAction;
    @NonNull
    public final TextView tvEmptyBody;
    @NonNull
    public final TextView tvEmptyTitle;
    private final LinearLayout rootView;

    public EmptyStateBinding(@NonNull LinearLayout rootView,
                            @NonNull TextView btnEmptyAction,
                            @NonNull TextView tvEmptyBody,
                            @NonNull TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.btnEmptyAction = btnEmptyAction;
        this.tvEmptyBody = tvEmptyBody;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
