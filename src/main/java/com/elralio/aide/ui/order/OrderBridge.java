package com.elralio.aide.ui.order;

/**
 * Holds the MessageAdapter it was built with, so an image row can reach the chat screen.
 */
public final class OrderBridge {
    public final MessageAdapter adapter;

    public OrderBridge(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
