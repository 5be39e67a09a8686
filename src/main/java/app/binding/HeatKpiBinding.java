/*
 * Binds item_heat_kpi's LinearLayout root and its two text views, tvK and tvV. It uses the same
 * detached inflate, optional addView and id lookup as the other bindings.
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
 * View binding for item_heat_kpi.
 */
public final class HeatKpiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvK;
    @NonNull
    public final TextView tvV;

    /**
     * Public, so callers that already hold the two TextViews can skip bind and its missing-view
     * check.
     */
    public HeatKpiBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvK,
            @NonNull TextView tvV) {
        this.rootView = rootView;
        this.tvK = tvK;
        this.tvV = tvV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeatKpiBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached item with no parent, for building the view before it is added
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeatKpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_heat_kpi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static HeatKpiBinding bind(@NonNull View rootView) {
        // tvK is looked up first, so if both ids are absent the error names tvK.
        int[] ids = {ViewIds.tvK, ViewIds.tvV};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // views[0] goes to tvK and views[1] to tvV, matching the ids array; the root is cast to
        // LinearLayout.
        return new HeatKpiBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1]);
    }
}
