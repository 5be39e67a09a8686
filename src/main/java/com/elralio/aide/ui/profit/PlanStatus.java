/*
 * Four plan states, NONE, FLOW, VALID and CANCELLED, with a Kotlin entries list.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlanStatus {
   NONE,
   FLOW,
   VALID,
   CANCELLED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private PlanStatus() {
   }
}
