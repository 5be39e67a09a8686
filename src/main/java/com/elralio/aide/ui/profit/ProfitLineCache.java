/*
 * Process-wide cache of one ProfitRate line per date, each stored with its save time; a lookup
 * returns the line only if it was saved after the last successful upload.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.ui.order.OrderSubmitViewModel;

import java.time.LocalDate;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ProfitLineCache {

   public static final ProfitLineCache INSTANCE = new ProfitLineCache();
   private static final ConcurrentHashMap cache;

   static {
      cache = new ConcurrentHashMap();
   }

   public static final ProfitRate getLine(LocalDate date) {
      // A null date or absent entry also gives null, so callers cannot tell a stale line from a
      // missing one.
      if (date == null) {
         return null;
      } else {
         LineSnapshot snapshot = (LineSnapshot) cache.get(date);
         if (snapshot == null) {
            return null;
         } else {
            ProfitRate line = snapshot.getLine();
            long savedAt = snapshot.getSavedAt();
            // A cached line only counts if it was saved after the last successful upload.
            return savedAt > OrderSubmitViewModel.getLastUploadSuccessTime() ? line : null;
         }
      }
   }

   public static void putLine(LocalDate date, ProfitRate line, long savedAt) {
      Intrinsics.checkNotNullParameter(line, "line");
      // Replaces any snapshot already stored for the date; a null date throws, because
      // ConcurrentHashMap rejects null keys.
      cache.put(date, new LineSnapshot(line, savedAt));
   }

   public static void clearCache() {
      cache.clear();
   }
}
