/*
 * Binds one item_heat_area row, a LinearLayout holding six TextViews. inflate creates the row
 * detached and may add it to a parent. bind then looks up tvCmp, tvEst, tvName, tvRank, tvSub and
 * tvValue in that order and passes them to the public constructor, failing on the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

/**
 * View binding for item_heat_area.
 */
public final class ItemHeatAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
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

    /**
     * Parameter order must stay aligned with the ids array in bind. All six parameters share the
     * TextView type, so a swap would still compile and silently put text in the wrong view.
     */
    public ItemHeatAreaBinding(@NonNull LinearLayout rootView,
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeatAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeatAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when the caller asks to attach, so bind always gets the
        // row's own root. addView then attaches it, and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_heat_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ItemHeatAreaBinding bind(@NonNull View rootView) {
        // Each id's position here is the views index used in the constructor call below, from
        // tvCmp at 0 through tvValue at 5.
        int[] ids = {ViewIds.tvCmp, ViewIds.tvEst, ViewIds.tvName, ViewIds.tvRank, ViewIds.tvSub, ViewIds.tvValue};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ItemHeatAreaBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
