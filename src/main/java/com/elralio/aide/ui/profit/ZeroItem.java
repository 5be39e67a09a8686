/*
 * ProfitRate variant without fields, reached through the shared INSTANCE.
 */
package com.elralio.aide.ui.profit;

public final class ZeroItem extends ProfitRate {
    public static final ZeroItem INSTANCE = new ZeroItem();
}
