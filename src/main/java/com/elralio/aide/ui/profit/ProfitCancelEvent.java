/*
 * A cancel signal with no fields, offered as one shared INSTANCE.
 */
package com.elralio.aide.ui.profit;

public final class ProfitCancelEvent {
    public static final ProfitCancelEvent INSTANCE = new ProfitCancelEvent();
}
