/*
 * Five tones, LIME through PLAIN, that SubScore carries alongside its value.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScoreTone {
   LIME,
   CYAN,
   AMBER,
   CORAL,
   PLAIN;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private ScoreTone() {
   }
}
