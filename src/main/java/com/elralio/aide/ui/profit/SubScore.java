/*
 * Immutable named score: an integer value and a ScoreTone, compared, hashed and printed as a
 * value.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class SubScore {

   private final String name;

   private final int value;

   private final ScoreTone tone;

   /**
    * Only tone is null-checked; name is stored as given.
    */
   public SubScore(String name, int value, ScoreTone tone) {
      Intrinsics.checkNotNullParameter(tone, "tone");
      this.name = name;
      this.value = value;
      this.tone = tone;
   }

   public final String getName() {
      return this.name;
   }

   public final ScoreTone getTone() {
      return this.tone;
   }

   public final int getValue() {
      return this.value;
   }

   /**
    * Equal when name and value match and both tones are the same enum constant.
    */
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SubScore)) {
         return false;
      } else {
         SubScore other = (SubScore)o;
         if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (this.value != other.value) {
            return false;
         } else {
            return this.tone == other.tone;
         }
      }
   }

   /**
    * Combines name, value and tone hashes with multiplier 31 in that order, so equal scores hash
    * alike.
    */
   public final int hashCode() {
      return (this.name.hashCode() * 31 + Integer.hashCode(this.value)) * 31 + this.tone.hashCode();
   }

   public final String toString() {
      return "SubScore(name=" + this.name + ", value=" + this.value + ", tone=" + this.tone + ")";
   }
}
