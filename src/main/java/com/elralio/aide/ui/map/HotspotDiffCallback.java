/*
 * Diff rules for hotspot lists: two items are the same row when their names match, and they are
 * unchanged when they are equal as wholes.
 */
package com.elralio.aide.ui.map;

import androidx.recyclerview.widget.DiffUtil;

import com.elralio.aide.service.map.HotspotArea;

public final class HotspotDiffCallback extends DiffUtil.ItemCallback<HotspotArea> {
    public static final HotspotDiffCallback INSTANCE = new HotspotDiffCallback();

    @Override
    public boolean areItemsTheSame(HotspotArea oldItem, HotspotArea newItem) {
        // Names must be non-null, and two areas that share a name count as one row.
        return oldItem.getName().equals(newItem.getName());
    }

    @Override
    public boolean areContentsTheSame(HotspotArea oldItem, HotspotArea newItem) {
        return oldItem.equals(newItem);
    }
}
