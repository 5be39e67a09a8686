package com.elralio.aide.ui.order;

/**
 * Holds the ChatMessageAdapter it was built with. It declares no members of its own.
 */
public final class OrderBridge implements DurationSumFunction {
    final ChatMessageAdapter this$0;

    public OrderBridge(ChatMessageAdapter chatMessageAdapter) {
        this.this$0 = chatMessageAdapter;
    }
}
