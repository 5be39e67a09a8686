/*
 * Wraps one inflated row view as a RecyclerView holder, adding nothing to the base class.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderRowHolder extends RecyclerView.ViewHolder {
    public OrderRowHolder(View view) {
        super(view);
    }
}
