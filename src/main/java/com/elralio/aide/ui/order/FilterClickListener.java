/*
 * Click handler for a filter chip that captures the chip's selected flag, the list adapter and the
 * filter at construction. On click it passes all three unchanged to
 * OrderListAdapter.onFilterChipClick.
 */
package com.elralio.aide.ui.order;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final boolean selected;
    public final OrderListAdapter adapter;
    public final OrderFilter filter;

    public FilterClickListener(boolean selected, OrderListAdapter orderListAdapter, OrderFilter orderFilter) {
        this.selected = selected;
        this.adapter = orderListAdapter;
        this.filter = orderFilter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OrderListAdapter.onFilterChipClick(this.selected, this.adapter, this.filter);
    }
}
