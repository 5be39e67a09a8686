/*
 * Orders integer slot indexes by their amounts, largest first, since the second index's amount is
 * compared first; for amounts {5.0, 8.0}, index 1 sorts before index 0.
 */
package com.elralio.aide.ui.profit;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SlotAmountComparator implements Comparator {
   final double[] slotAmounts;

   public SlotAmountComparator(double[] slotAmounts) {
      this.slotAmounts = slotAmounts;
   }

   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(this.slotAmounts[((Number)second).intValue()], this.slotAmounts[((Number)first).intValue()]);
   }
}
