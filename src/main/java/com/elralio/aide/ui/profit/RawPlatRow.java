/*
 * Immutable per-platform totals of flow, distance, order count and name, compared and hashed as a
 * value.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class RawPlatRow {
   private final int count;
   private final double dist;
   private final double flow;
   private final String name;

   /**
    * Parameters come as flow, dist, count, name, not in field order, so positional calls must
    * follow this order; only name is null-checked.
    */
   public RawPlatRow(double flow, double dist, int count, String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.flow = flow;
      this.count = count;
      this.dist = dist;
   }

   public int getCount() {
      return this.count;
   }

   public double getDist() {
      return this.dist;
   }

   public double getFlow() {
      return this.flow;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Equal only when name, flow, count and dist all match; doubles use Double.compare, so NaN
    * equals NaN.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RawPlatRow)) {
         return false;
      } else {
         RawPlatRow other = (RawPlatRow)o;
         if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (Double.compare(this.flow, other.flow) != 0) {
            return false;
         } else if (this.count != other.count) {
            return false;
         } else {
            return Double.compare(this.dist, other.dist) == 0;
         }
      }
   }

   /**
    * Hashes name, flow, count and dist with multiplier 31, in the order equals checks them.
    */
   public int hashCode() {
      int result = this.name.hashCode();
      result = (result * 31 + Double.hashCode(this.flow)) * 31 + Integer.hashCode(this.count);
      return result * 31 + Double.hashCode(this.dist);
   }

   /**
    * The printed label is RawPlat, not the class name.
    */
   public String toString() {
      return "RawPlat(name=" + this.name + ", flow=" + this.flow + ", count=" + this.count + ", dist=" + this.dist + ")";
   }
}
