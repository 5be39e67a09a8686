/*
 * Keeps a reference to the MessageAdapter passed in, exposed as adapter.
 */
package com.elralio.aide.ui.order;

public final class OrderBridge {
    public final MessageAdapter adapter;

    public OrderBridge(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
