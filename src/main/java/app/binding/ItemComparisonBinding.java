/*
 * Plain holder for the six TextViews of one comparison row and their LinearLayout root; it does no
 * inflation or lookup, so the caller passes views it has already found.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemComparisonBinding {
    @NonNull
    public final TextView tvCmp;
    @NonNull
    public final TextView tvEst;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView tvSub;
    @NonNull
    public final TextView tvValue;
    private final LinearLayout rootView;

    /**
     * Each argument goes to the field of the same name; passing them in the wrong order swaps the
     * labels with no error, since all six share the TextView type.
     */
    public ItemComparisonBinding(@NonNull LinearLayout rootView,
                                @NonNull TextView tvCmp,
                                @NonNull TextView tvEst,
                                @NonNull TextView tvName,
                                @NonNull TextView tvRank,
                                @NonNull TextView tvSub,
                                @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvCmp = tvCmp;
        this.tvEst = tvEst;
        this.tvName = tvName;
        this.tvRank = tvRank;
        this.tvSub = tvSub;
        this.tvValue = tvValue;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
