/*
 * Holds one shared instance in INSTANCE and has no other members.
 */
package com.elralio.aide.ui.profit;

public final class ProfitLoading {
   public static final ProfitLoading INSTANCE = new ProfitLoading();
}
