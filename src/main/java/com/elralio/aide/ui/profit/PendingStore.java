/*
 * Holds one optional string and integer pair process-wide; the field is volatile, so a write on
 * one thread is seen by later reads on others.
 */
package com.elralio.aide.ui.profit;

import kotlin.Pair;

public final class PendingStore {

   private static volatile Pair<String, Integer> pending;
   public static final PendingStore INSTANCE = new PendingStore();

   public static final Pair<String, Integer> getPending() {
      return pending;
   }

   public static void setPending(Pair<String, Integer> pending) {
      PendingStore.pending = pending;
   }
}
