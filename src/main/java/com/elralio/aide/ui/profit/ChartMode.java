package com.elralio.aide.ui.profit;

/**
 * Declaration order fixes ordinals, so reordering constants changes them.
 */
public enum ChartMode {
   GRID,
   INTERVAL;

   private static final x7.a_2 $ENTRIES = r2.f_2.f(values());

   private ChartMode() {
   }
}
