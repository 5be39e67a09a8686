/*
 * Two chart display modes, GRID and INTERVAL, with a Kotlin entries list.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChartMode {
   GRID,
   INTERVAL;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private ChartMode() {
   }
}
