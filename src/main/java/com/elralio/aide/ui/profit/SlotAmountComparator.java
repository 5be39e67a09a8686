package com.elralio.aide.ui.profit;

import java.util.Comparator;

/**
 * Compares slot indices by their amounts. second's amount is passed before first's, so the order
 * is reversed.
 */
public final class SlotAmountComparator implements Comparator {
   final double[] slotAmounts;

   public SlotAmountComparator(double[] slotAmounts) {
      this.slotAmounts = slotAmounts;
   }

   public final int compare(Object first, Object second) {
      return com.bumptech.glide.e_2.m(this.slotAmounts[((Number)second).intValue()], this.slotAmounts[((Number)first).intValue()]);
   }
}
