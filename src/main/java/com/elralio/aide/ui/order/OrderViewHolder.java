/*
 * RecyclerView holder that only wraps the given item view.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderViewHolder extends RecyclerView.ViewHolder {
    public OrderViewHolder(View view) {
        super(view);
    }
}
