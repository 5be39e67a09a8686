/*
 * Holds final public references to the views of a detail screen, assigned once by the constructor
 * and read directly by callers. getRoot returns the LinearLayout passed as the root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class TicketDetailBinding {
    private final LinearLayout rootView;
    public final LinearLayout llImages;
    public final LinearLayout llReplies;
    public final LinearLayout llTimeline;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    public final TextView tvContent;
    public final TextView tvStatus;
    public final TextView tvTime;
    public final TextView tvType;

    /**
     * llImages, llReplies and llTimeline are all LinearLayout, and the four tv arguments are all
     * TextView. Swapping two of the same type compiles but binds each view into the other's field,
     * so the order must match the declarations.
     */
    public TicketDetailBinding(LinearLayout rootView, LinearLayout llImages,
            LinearLayout llReplies, LinearLayout llTimeline,
            ProgressBar progressBar, MaterialToolbar toolbar,
            TextView tvContent, TextView tvStatus, TextView tvTime,
            TextView tvType) {
        this.rootView = rootView;
        this.llImages = llImages;
        this.llReplies = llReplies;
        this.llTimeline = llTimeline;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
