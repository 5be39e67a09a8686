/*
 * Lists the three kinds of commission anomaly that buildReport can flag. ENTRIES wraps values() as
 * an EnumEntries list.
 */
package com.elralio.aide.service.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CommissionAnomalyType {
   EXCESSIVE_COMMISSION,
   BASE_SHRINK,
   SUBSIDY_EXCLUDE;

   private static final EnumEntries<CommissionAnomalyType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
