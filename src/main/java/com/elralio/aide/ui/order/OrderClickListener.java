/*
 * Click handler that serves two actions on one order item; the constructor overload used fixes
 * which one.
 */
package com.elralio.aide.ui.order;

import android.view.View;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderListAdapter adapter;
    public final OrderItem item;

    /**
     * Argument order picks the action: adapter first gives kind 0, which opens the order through
     * onOrderClick.
     */
    public OrderClickListener(OrderListAdapter orderListAdapter, OrderItem orderItem) {
        this.kind = 0;
        this.adapter = orderListAdapter;
        this.item = orderItem;
    }

    /**
     * Item first gives kind 1, which routes the click to onFlagActionClick.
     */
    public OrderClickListener(OrderItem orderItem, OrderListAdapter orderListAdapter) {
        this.kind = 1;
        this.item = orderItem;
        this.adapter = orderListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrderListAdapter.onOrderClick(this.adapter, this.item);
                return;
            default:
                OrderListAdapter.onFlagActionClick(this.adapter, this.item);
                return;
        }
    }
}
