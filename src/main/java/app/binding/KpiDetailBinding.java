/*
 * Inflates the dialog_heat_area layout and binds its children: a close view, three text lines and
 * four nested blocks that are each wrapped by HeatKpiBinding.bind. inflate hands the new root to
 * bind, which finds every child by id and throws on the first missing one. Only after all lookups
 * succeed does bind build the nested bindings and the object itself. The root must be a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class KpiDetailBinding implements ViewBinding {
    @NonNull
    public final TextView btnDClose;
    /**
     * The four kpi fields are bindings, not views; each is built from the child view found under
     * its id.
     */
    @NonNull
    public final HeatKpiBinding kpi1;
    @NonNull
    public final HeatKpiBinding kpi2;
    @NonNull
    public final HeatKpiBinding kpi3;
    @NonNull
    public final HeatKpiBinding kpi4;
    @NonNull
    public final TextView tvDFoot;
    @NonNull
    public final TextView tvDName;
    @NonNull
    public final TextView tvDWhere;
    private final LinearLayout rootView;

    public KpiDetailBinding(@NonNull LinearLayout rootView,
                           @NonNull TextView btnDClose,
                           @NonNull HeatKpiBinding kpi1,
                           @NonNull HeatKpiBinding kpi2,
                           @NonNull HeatKpiBinding kpi3,
                           @NonNull HeatKpiBinding kpi4,
                           @NonNull TextView tvDFoot,
                           @NonNull TextView tvDName,
                           @NonNull TextView tvDWhere) {
        this.rootView = rootView;
        this.btnDClose = btnDClose;
        this.kpi1 = kpi1;
        this.kpi2 = kpi2;
        this.kpi3 = kpi3;
        this.kpi4 = kpi4;
        this.tvDFoot = tvDFoot;
        this.tvDName = tvDName;
        this.tvDWhere = tvDWhere;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here while attachToParent is false gives the root parent-derived
        // LayoutParams; addView below attaches it only on request.
        View root = inflater.inflate(LayoutIds.dialog_heat_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static KpiDetailBinding bind(@NonNull View rootView) {
        // Index order matters: views[1] to views[4] must be the four kpi children because exactly
        // those slots are handed to HeatKpiBinding.bind, and the remaining slots are cast to
        // TextView.
        int[] ids = {ViewIds.btnDClose, ViewIds.kpi1, ViewIds.kpi2, ViewIds.kpi3, ViewIds.kpi4, ViewIds.tvDFoot, ViewIds.tvDName, ViewIds.tvDWhere};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The nested bindings are created only after every id has been found, so a missing child
        // aborts before any HeatKpiBinding is built.
        return new KpiDetailBinding((LinearLayout) rootView, (TextView) views[0], HeatKpiBinding.bind(views[1]), HeatKpiBinding.bind(views[2]), HeatKpiBinding.bind(views[3]), HeatKpiBinding.bind(views[4]), (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
