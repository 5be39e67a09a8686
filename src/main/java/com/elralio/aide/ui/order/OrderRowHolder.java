package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.j3_2;

/**
 * Holder that only wraps the inflated view, with no lookups or state.
 */
public final class OrderRowHolder extends j3_2 {
    public OrderRowHolder(View view) {
        super(view);
    }
}
