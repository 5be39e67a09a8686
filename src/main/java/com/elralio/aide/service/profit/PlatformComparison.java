/*
 * An immutable result for one platform in a list built by PlatformComparisonBuilder. It holds the
 * amount before commission, the commission taken, what remains, the platform's rate, and a score
 * used for ranking. Only actualAmount, platform and score have getters; equality, hashing and the
 * text form cover all six fields.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;

public final class PlatformComparison {
   private final Platform platform;
   /**
    * The amount after the time-slot multiplier and before commission. It is the same for every
    * platform in one list.
    */
   private final double estimatedAmount;
   private final double commission;
   /**
    * Equals estimatedAmount minus commission.
    */
   private final double actualAmount;
   private final double commissionRate;
   private final double score;

   public PlatformComparison(Platform platform, double estimatedAmount, double commission, double actualAmount, double commissionRate, double score) {
      this.platform = platform;
      this.estimatedAmount = estimatedAmount;
      this.commission = commission;
      this.actualAmount = actualAmount;
      this.commissionRate = commissionRate;
      this.score = score;
   }

   public final double getActualAmount() {
      return this.actualAmount;
   }

   public final Platform getPlatform() {
      return this.platform;
   }

   public final double getScore() {
      return this.score;
   }

   /**
    * Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
    * platform is an enum and is compared by identity.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlatformComparison)) {
         return false;
      } else {
         PlatformComparison that = (PlatformComparison) other;
         if (this.platform != that.platform) {
            return false;
         } else if (Double.compare(this.estimatedAmount, that.estimatedAmount) != 0) {
            return false;
         } else if (Double.compare(this.commission, that.commission) != 0) {
            return false;
         } else if (Double.compare(this.actualAmount, that.actualAmount) != 0) {
            return false;
         } else if (Double.compare(this.commissionRate, that.commissionRate) != 0) {
            return false;
         } else {
            return Double.compare(this.score, that.score) == 0;
         }
      }
   }

   /**
    * Uses Double.hashCode so the hash agrees with the Double.compare checks in equals.
    */
   @Override
   public final int hashCode() {
      int result = this.platform.hashCode();
      result = result * 31 + Double.hashCode(this.estimatedAmount);
      result = result * 31 + Double.hashCode(this.commission);
      result = result * 31 + Double.hashCode(this.actualAmount);
      result = result * 31 + Double.hashCode(this.commissionRate);
      result = result * 31 + Double.hashCode(this.score);
      return result;
   }

   @Override
   public final String toString() {
      return "PlatformComparison(platform=" + this.platform + ", estimatedAmount=" + this.estimatedAmount + ", commission=" + this.commission + ", actualAmount=" + this.actualAmount + ", commissionRate=" + this.commissionRate + ", score=" + this.score + ")";
   }
}
