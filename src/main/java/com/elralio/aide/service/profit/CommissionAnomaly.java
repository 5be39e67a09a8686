/*
 * An immutable record of one order whose commission looks out of line, created by
 * MonthlyCommissionReport.buildReport. It carries the platform's reference rate, the rate actually
 * charged, the anomaly kind, a money figure and a message. Equality, hashing and the text form
 * cover all seven fields.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;

import kotlin.jvm.internal.Intrinsics;

public final class CommissionAnomaly {
   private final String orderId;
   private final Platform platform;
   private final double expectedRate;
   /**
    * Commission divided by the parsed fare. It is 0.0 when the fare is missing, cannot be parsed
    * or is not positive.
    */
   private final double actualRate;
   private final CommissionAnomalyType type;
   /**
    * The meaning depends on type. For EXCESSIVE_COMMISSION it is the fare times the rate gap. For
    * the other two kinds it is the reference-rate commission on the fare minus the same rate
    * applied to basic income.
    */
   private final double excessAmount;
   private final String description;

   /**
    * Throws through Intrinsics when orderId, platform, type or description is null. The three
    * doubles are stored as given.
    */
   public CommissionAnomaly(String orderId, Platform platform, double expectedRate, double actualRate, CommissionAnomalyType type, double excessAmount, String description) {
      Intrinsics.checkNotNullParameter(orderId, "orderId");
      Intrinsics.checkNotNullParameter(platform, "platform");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(description, "description");
      this.orderId = orderId;
      this.platform = platform;
      this.expectedRate = expectedRate;
      this.actualRate = actualRate;
      this.type = type;
      this.excessAmount = excessAmount;
      this.description = description;
   }

   public final double getExcessAmount() {
      return this.excessAmount;
   }

   public final String getOrderId() {
      return this.orderId;
   }

   public final CommissionAnomalyType getType() {
      return this.type;
   }

   /**
    * Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
    * Platform and type are enums and are compared by identity.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CommissionAnomaly)) {
         return false;
      } else {
         CommissionAnomaly that = (CommissionAnomaly) other;
         if (!Intrinsics.areEqual(this.orderId, that.orderId)) {
            return false;
         } else if (this.platform != that.platform) {
            return false;
         } else if (Double.compare(this.expectedRate, that.expectedRate) != 0) {
            return false;
         } else if (Double.compare(this.actualRate, that.actualRate) != 0) {
            return false;
         } else if (this.type != that.type) {
            return false;
         } else if (Double.compare(this.excessAmount, that.excessAmount) != 0) {
            return false;
         } else {
            return Intrinsics.areEqual(this.description, that.description);
         }
      }
   }

   /**
    * Uses Double.hashCode so the hash agrees with the Double.compare checks in equals.
    */
   @Override
   public final int hashCode() {
      int result = this.orderId.hashCode();
      result = result * 31 + this.platform.hashCode();
      result = result * 31 + Double.hashCode(this.expectedRate);
      result = result * 31 + Double.hashCode(this.actualRate);
      result = result * 31 + this.type.hashCode();
      result = result * 31 + Double.hashCode(this.excessAmount);
      result = result * 31 + this.description.hashCode();
      return result;
   }

   @Override
   public final String toString() {
      return "CommissionAnomaly(orderId=" + this.orderId + ", platform=" + this.platform + ", expectedRate=" + this.expectedRate + ", actualRate=" + this.actualRate + ", type=" + this.type + ", excessAmount=" + this.excessAmount + ", description=" + this.description + ")";
   }
}
