/*
 * Row holder for a RecyclerView that keeps only the item view passed to it.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {
    public OrderItemViewHolder(View itemView) {
        super(itemView);
    }
}
