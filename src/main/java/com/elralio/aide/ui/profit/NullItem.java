/*
 * Holds no state and does not extend ProfitRate; shared through INSTANCE.
 */
package com.elralio.aide.ui.profit;


public final class NullItem {
    public static final NullItem INSTANCE = new NullItem();
}
