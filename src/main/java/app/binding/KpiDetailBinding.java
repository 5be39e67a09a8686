package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Nests four HeatKpiBinding instances, one per kpi field, beside the TextViews of the detail
 * panel, all under a LinearLayout root.
 */
public final class KpiDetailBinding {
    @NonNull
    public final TextView btnDClose;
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

    /**
     * kpi1 to kpi4 share a type and are told apart only by position. The nested bindings arrive
     * already made; this constructor does not create them.
     */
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

}
