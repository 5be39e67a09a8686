/*
 * Pairs an EmptyReason with a message string, both required non-null, as a value with equality and
 * hashing over both fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class ProfitFailure {

   private final EmptyReason reason;

   private final String message;

   public ProfitFailure(EmptyReason reason, String message) {
      Intrinsics.checkNotNullParameter(reason, "reason");
      Intrinsics.checkNotNullParameter(message, "message");
      this.reason = reason;
      this.message = message;
   }

   public final EmptyReason getReason() {
      return this.reason;
   }

   public final String getMessage() {
      return this.message;
   }

   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ProfitFailure)) {
         return false;
      } else {
         ProfitFailure other = (ProfitFailure)o;
         // Reason is an enum, so identity comparison is enough.
         if (this.reason != other.reason) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Combines the reason hash and the message hash with multiplier 31.
    */
   public final int hashCode() {
      return this.reason.hashCode() * 31 + this.message.hashCode();
   }

   /**
    * The text starts with Failed, not the class name.
    */
   public final String toString() {
      return "Failed(reason=" + this.reason + ", message=" + this.message + ")";
   }
}
