/*
 * RecyclerView list adapter for hotspot areas: each row shows a name, a density percentage, a
 * distance and an average amount. A tap on a row passes that row's HotspotArea to the onClick
 * callback given at construction. HotspotDiffCallback drives the diffing, so submitList matches
 * rows by name and rebinds those whose contents differ.
 */
package com.elralio.aide.ui.map;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import com.elralio.aide.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.elralio.aide.service.map.HotspotArea;
import com.elralio.aide.ui.device.DispatchClickListener;

public final class HotspotAdapter extends ListAdapter<HotspotArea, HotspotViewHolder> {
    private final Function1<HotspotArea, Unit> onClick;

    public HotspotAdapter(Function1<HotspotArea, Unit> onClick) {
        super(HotspotDiffCallback.INSTANCE);
        this.onClick = onClick;
    }

    /**
     * Static bridge that forwards a tapped item to onClick; the non-null check throws if a null
     * item arrives.
     */
    public static void onItemClicked(HotspotAdapter hotspotAdapter, HotspotArea hotspotArea) {
        Intrinsics.checkNotNullParameter(hotspotAdapter, "this$0");
        Function1<HotspotArea, Unit> onClick = hotspotAdapter.onClick;
        Intrinsics.checkNotNull(hotspotArea);
        onClick.invoke(hotspotArea);
    }

    /** Row tap, as handed on by the shared click dispatcher. */
    public final void dispatchItemClick(HotspotArea hotspotArea) {
        onItemClicked(this, hotspotArea);
    }

    @Override
    public final void onBindViewHolder(HotspotViewHolder hotspotViewHolder, int position) {
        HotspotArea hotspotArea = getItem(position);
        hotspotViewHolder.getTvName().setText(hotspotArea.getName());
        // Density is a fraction shown as a truncated percent, so 0.456 becomes 45%.
        hotspotViewHolder.getTvDensity().setText("密度" + ((int) (hotspotArea.getOrderDensity() * ((double) 100))) + '%');
        hotspotViewHolder.getTvDistance().setText(hotspotArea.getDistance() + "km");
        TextView tvAmount = hotspotViewHolder.getTvAmount();
        StringBuilder sb = new StringBuilder();
        sb.append("均¥");
        // The amount is appended with its default string form, with no rounding or formatting.
        sb.append(hotspotArea.getAvgOrderAmount());
        tvAmount.setText(sb.toString());
        // Each bind installs a new listener that holds this row's item, so a recycled row reports
        // the item it now shows; the shared dispatcher hands the tap on to dispatchItemClick.
        hotspotViewHolder.itemView.setOnClickListener(new DispatchClickListener(this, 7, hotspotArea));
    }

    @Override
    public final HotspotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotspot, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new HotspotViewHolder(inflate);
    }
}
