package com.elralio.aide.ui.profit;

public final class PendingStore {

   /**
    * Volatile so a value set on one thread is seen by readers on any other; each set replaces the
    * prior value.
    */
   private static volatile q7.f_2 pending;
   public static final PendingStore INSTANCE = new PendingStore();

   public static final q7.f_2 getPending() {
      return pending;
   }

   public static void setPending(q7.f_2 pending) {
      PendingStore.pending = pending;
   }
}
