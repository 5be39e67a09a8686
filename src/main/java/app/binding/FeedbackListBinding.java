/*
 * Holds final public references to the views of a list screen, stored unchanged by the
 * constructor. getRoot returns the LinearLayout passed as the root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class FeedbackListBinding {
    private final LinearLayout rootView;
    public final LinearLayout llEmpty;
    public final ProgressBar progressBar;
    public final RecyclerView rvFeedbacks;
    public final MaterialToolbar toolbar;
    public final TextView tvBadge;
    public final TextView tvTotalPoints;

    /**
     * rootView and llEmpty are both LinearLayout, and tvBadge and tvTotalPoints are both TextView.
     * Passing either pair in swapped order compiles but binds each view to the other's field.
     */
    public FeedbackListBinding(LinearLayout rootView, LinearLayout llEmpty,
            ProgressBar progressBar, RecyclerView rvFeedbacks,
            MaterialToolbar toolbar, TextView tvBadge,
            TextView tvTotalPoints) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.progressBar = progressBar;
        this.rvFeedbacks = rvFeedbacks;
        this.toolbar = toolbar;
        this.tvBadge = tvBadge;
        this.tvTotalPoints = tvTotalPoints;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
