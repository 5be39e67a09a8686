/*
 * ProfitRate variant without fields, used through the shared INSTANCE.
 */
package com.elralio.aide.ui.profit;

public final class ResetItem extends ProfitRate {
    public static final ResetItem INSTANCE = new ResetItem();
}
