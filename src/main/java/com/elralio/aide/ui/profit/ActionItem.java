/*
 * Immutable value holder for one suggested action: a title, detail text, an optional priority, a
 * priority label and a gain text, with value-based equality, hashing and a readable toString.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItem {

   private final String title;

   private final String detail;

   private final String priority;

   private final String priorityLabel;

   private final String gain;

   /**
    * Every argument except priority is rejected when null, so priority is the only field that may
    * hold null.
    */
   public ActionItem(String title, String detail, String priority, String priorityLabel, String gain) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(detail, "detail");
      Intrinsics.checkNotNullParameter(priorityLabel, "priorityLabel");
      Intrinsics.checkNotNullParameter(gain, "gain");
      this.title = title;
      this.detail = detail;
      this.priority = priority;
      this.priorityLabel = priorityLabel;
      this.gain = gain;
   }

   public final String getDetail() {
      return this.detail;
   }

   public final String getGain() {
      return this.gain;
   }

   public final String getPriority() {
      return this.priority;
   }

   public final String getPriorityLabel() {
      return this.priorityLabel;
   }

   public final String getTitle() {
      return this.title;
   }

   /**
    * Two items are equal only when all five fields match; Intrinsics.areEqual treats two null
    * priorities as equal.
    */
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ActionItem)) {
         return false;
      } else {
         ActionItem other = (ActionItem)o;
         if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.detail, other.detail)) {
            return false;
         } else if (!Intrinsics.areEqual(this.priority, other.priority)) {
            return false;
         } else if (!Intrinsics.areEqual(this.priorityLabel, other.priorityLabel)) {
            return false;
         } else if (!Intrinsics.areEqual(this.gain, other.gain)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Folds the five field hashes with multiplier 31 in declaration order; a null priority
    * contributes 0, so equal items hash alike.
    */
   public final int hashCode() {
      return (((this.title.hashCode() * 31 + this.detail.hashCode()) * 31 + (this.priority == null ? 0 : this.priority.hashCode())) * 31 + this.priorityLabel.hashCode()) * 31 + this.gain.hashCode();
   }

   /**
    * Lists every field by name, so a null priority prints as the text null.
    */
   public final String toString() {
      return "ActionItem(title=" + this.title + ", detail=" + this.detail + ", priority=" + this.priority + ", priorityLabel=" + this.priorityLabel + ", gain=" + this.gain + ")";
   }
}
