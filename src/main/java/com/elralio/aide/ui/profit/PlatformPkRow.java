/*
 * Immutable row for comparing one platform: its name, a metric value with optional display text
 * and a per-kilometre flag, flow, order count, distance, a bar percentage, and winner and low
 * flags. Equality, hashing and toString cover all ten fields, so two rows built from the same
 * numbers are interchangeable as values.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformPkRow {

   private final String name;

   private final double metricValue;

   private final String metricText;

   private final boolean perKmMode;

   private final double flow;

   private final int orderCount;

   private final double distanceKm;

   private final int barPercent;

   private final boolean isWinner;

   private final boolean isLow;

   /**
    * Only name is checked for null; metricText may be null, and no range is enforced on barPercent
    * or the other numeric fields.
    */
   public PlatformPkRow(String name, double metricValue, String metricText, boolean perKmMode, double flow, int orderCount, double distanceKm, int barPercent, boolean isWinner, boolean isLow) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.metricValue = metricValue;
      this.metricText = metricText;
      this.perKmMode = perKmMode;
      this.flow = flow;
      this.orderCount = orderCount;
      this.distanceKm = distanceKm;
      this.barPercent = barPercent;
      this.isWinner = isWinner;
      this.isLow = isLow;
   }

   public final int getBarPercent() {
      return this.barPercent;
   }

   public final double getDistanceKm() {
      return this.distanceKm;
   }

   public final double getFlow() {
      return this.flow;
   }

   public final String getMetricText() {
      return this.metricText;
   }

   public final double getMetricValue() {
      return this.metricValue;
   }

   public final String getName() {
      return this.name;
   }

   public final int getOrderCount() {
      return this.orderCount;
   }

   public final boolean isPerKmMode() {
      return this.perKmMode;
   }

   /**
    * Compares fields in declaration order and stops at the first difference; doubles go through
    * Double.compare, so NaN equals NaN but 0.0 and -0.0 differ.
    */
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PlatformPkRow)) {
         return false;
      } else {
         PlatformPkRow other = (PlatformPkRow)o;
         if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (Double.compare(this.metricValue, other.metricValue) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.metricText, other.metricText)) {
            return false;
         } else if (this.perKmMode != other.perKmMode) {
            return false;
         } else if (Double.compare(this.flow, other.flow) != 0) {
            return false;
         } else if (this.orderCount != other.orderCount) {
            return false;
         } else if (Double.compare(this.distanceKm, other.distanceKm) != 0) {
            return false;
         } else if (this.barPercent != other.barPercent) {
            return false;
         } else if (this.isWinner != other.isWinner) {
            return false;
         } else {
            return this.isLow == other.isLow;
         }
      }
   }

   public final boolean isLow() {
      return this.isLow;
   }

   public final boolean isWinner() {
      return this.isWinner;
   }

   /**
    * Built to agree with equals: Double.hashCode uses the same bit pattern that Double.compare
    * checks, so rows equal under equals get equal hashes; a null metricText adds 0 and int
    * overflow simply wraps.
    */
   public final int hashCode() {
      int result = this.name.hashCode();
      result = result * 31 + Double.hashCode(this.metricValue);
      result = result * 31 + (this.metricText == null ? 0 : this.metricText.hashCode());
      result = result * 31 + Boolean.hashCode(this.perKmMode);
      result = result * 31 + Double.hashCode(this.flow);
      result = result * 31 + Integer.hashCode(this.orderCount);
      result = result * 31 + Double.hashCode(this.distanceKm);
      result = result * 31 + Integer.hashCode(this.barPercent);
      result = result * 31 + Boolean.hashCode(this.isWinner);
      return result * 31 + Boolean.hashCode(this.isLow);
   }

   /**
    * Prints every field by name; a null metricText appears as the text null.
    */
   public final String toString() {
      return "PlatformPkRow(name=" + this.name + ", metricValue=" + this.metricValue + ", metricText=" + this.metricText + ", perKmMode=" + this.perKmMode + ", flow=" + this.flow + ", orderCount=" + this.orderCount + ", distanceKm=" + this.distanceKm + ", barPercent=" + this.barPercent + ", isWinner=" + this.isWinner + ", isLow=" + this.isLow + ")";
   }
}
