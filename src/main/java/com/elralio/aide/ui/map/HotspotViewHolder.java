/*
 * Holds the four text views of one hotspot row, looked up once when the row is inflated so that
 * each bind can reuse them without searching the view tree again.
 */
package com.elralio.aide.ui.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.R;
import kotlin.jvm.internal.Intrinsics;

public final class HotspotViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvAmount;
    private final TextView tvDensity;
    private final TextView tvDistance;
    private final TextView tvName;

    public HotspotViewHolder(View view) {
        super(view);
        // The row layout must contain all four ids; a missing one fails the null check here, when
        // the holder is created, rather than later during binding.
        View findViewById = view.findViewById(R.id.tvHotspotName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The cast assumes each id belongs to a TextView; any other view type throws
        // ClassCastException.
        this.tvName = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvHotspotDensity);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tvDensity = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvHotspotDistance);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.tvDistance = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvHotspotAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.tvAmount = (TextView) findViewById4;
    }

    public final TextView getTvAmount() {
        return this.tvAmount;
    }

    public final TextView getTvDensity() {
        return this.tvDensity;
    }

    public final TextView getTvDistance() {
        return this.tvDistance;
    }

    public final TextView getTvName() {
        return this.tvName;
    }
}
