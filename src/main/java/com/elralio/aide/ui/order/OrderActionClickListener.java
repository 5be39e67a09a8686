/*
 * Routes a click on an order's action button to one of three MessageAdapter static operations,
 * passing the adapter and order captured at construction.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import com.elralio.aide.data.model.Order;

public final class OrderActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final MessageAdapter handler;
    public final Order order;

    public OrderActionClickListener(MessageAdapter chatMessageAdapter, Order order, int actionId) {
        this.actionId = actionId;
        this.handler = chatMessageAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Order order = this.order;
        MessageAdapter chatMessageAdapter = this.handler;
        // actionId 0 retries the order, 1 clears its cache, and any other value, for example 2,
        // confirms it; each branch returns right after its single call.
        switch (actionId) {
            case 0:
                MessageAdapter.retryOrder(chatMessageAdapter, order);
                return;
            case 1:
                MessageAdapter.clearOrderCache(chatMessageAdapter, order);
                return;
            default:
                MessageAdapter.confirmOrder(chatMessageAdapter, order);
                return;
        }
    }
}
