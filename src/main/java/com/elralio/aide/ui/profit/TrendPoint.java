/*
 * Immutable point of a trend series: a label, a value, flow, order count and a rest flag, with
 * equality, hashing and toString over all five fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class TrendPoint {

   private final String label;

   private final double value;

   private final double flow;

   private final int orderCount;

   private final boolean isRest;

   /**
    * Only label is null-checked; the numbers carry no range checks, so zero or negative counts are
    * stored as given.
    */
   public TrendPoint(String label, double value, double flow, int orderCount, boolean isRest) {
      Intrinsics.checkNotNullParameter(label, "label");
      this.label = label;
      this.value = value;
      this.flow = flow;
      this.orderCount = orderCount;
      this.isRest = isRest;
   }

   public final double getFlow() {
      return this.flow;
   }

   public final String getLabel() {
      return this.label;
   }

   public final int getOrderCount() {
      return this.orderCount;
   }

   public final double getValue() {
      return this.value;
   }

   public final boolean isRest() {
      return this.isRest;
   }

   /**
    * Checks label, value, flow, orderCount, then isRest, returning at the first mismatch;
    * Double.compare makes NaN equal to itself and separates 0.0 from -0.0.
    */
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof TrendPoint)) {
         return false;
      } else {
         TrendPoint other = (TrendPoint)o;
         if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
         } else if (Double.compare(this.value, other.value) != 0) {
            return false;
         } else if (Double.compare(this.flow, other.flow) != 0) {
            return false;
         } else if (this.orderCount != other.orderCount) {
            return false;
         } else {
            return this.isRest == other.isRest;
         }
      }
   }

   /**
    * Folds the five hashes with multiplier 31; Double.hashCode agrees with Double.compare, so
    * points equal under equals share a hash.
    */
   public final int hashCode() {
      return (((this.label.hashCode() * 31 + Double.hashCode(this.value)) * 31 + Double.hashCode(this.flow)) * 31 + Integer.hashCode(this.orderCount)) * 31 + Boolean.hashCode(this.isRest);
   }

   public final String toString() {
      return "TrendPoint(label=" + this.label + ", value=" + this.value + ", flow=" + this.flow + ", orderCount=" + this.orderCount + ", isRest=" + this.isRest + ")";
   }
}
