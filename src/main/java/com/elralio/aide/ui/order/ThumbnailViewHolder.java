/*
 * RecyclerView holder that looks up an image thumbnail's views once, at construction: the image, a
 * remove button, a loading overlay, a warning overlay with its text and an invalid badge, and it
 * exposes most of them through getters.
 */
package com.elralio.aide.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.ViewIds;

/** ViewHolder for an image thumbnail with its overlays. */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    private final ImageView ivThumb;
    private final android.widget.TextView btnRemove;
    private final ProgressBar loadingOverlay;
    private final FrameLayout warnOverlay;
    private final android.widget.TextView tvWarnText;
    private final android.widget.TextView invalidBadge;

    /**
     * Each lookup runs once per holder, and findViewById returns null for any id missing from
     * itemView's layout, so the matching getter would also return null.
     */
    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(ViewIds.ivThumb);
        btnRemove = itemView.findViewById(ViewIds.btnRemove);
        loadingOverlay = itemView.findViewById(ViewIds.loadingOverlay);
        warnOverlay = itemView.findViewById(ViewIds.warnOverlay);
        tvWarnText = itemView.findViewById(ViewIds.tvWarnText);
        invalidBadge = itemView.findViewById(ViewIds.invalidBadge);
    }

    public final FrameLayout getWarnOverlay() {
        return this.warnOverlay;
    }

    public final android.widget.TextView getBtnRemove() {
        return this.btnRemove;
    }

    public final android.widget.TextView getInvalidBadge() {
        return this.invalidBadge;
    }

    public final ImageView getIvThumb() {
        return this.ivThumb;
    }

    public final ProgressBar getLoadingOverlay() {
        return this.loadingOverlay;
    }
}
