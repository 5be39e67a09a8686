/*
 * Formats trace events as a prefix followed by ", key=value" pairs and writes them to the Android
 * debug log under one tag, cutting messages longer than 4000 characters. log writes nothing unless
 * the trace manager's cached switch is on, while logSwitchPull skips that check. Both catch every
 * exception, so a logging failure does not reach the caller. currentSha256 is a volatile slot that
 * other threads can set and read.
 */
package com.elralio.aide.service.trace;

import android.util.Log;

import kotlin.Pair;

public final class TraceLogger {

   private static final String TAG = "VL-Trace";
   private static final int MAX_LEN = 4000;
   public static volatile String currentSha256;
   public static final TraceLogger INSTANCE = new TraceLogger();


   public static String buildMessage(String prefix, Pair[] kvs) {
      StringBuilder builder = new StringBuilder(prefix);

      // Example: prefix "X" with pairs (a,1) and (b,null) gives "X, a=1, b=null". A key that is
      // not a String throws ClassCastException.
      for (Pair pair : kvs) {
         String key = (String) pair.component1();
         Object value = pair.component2();
         builder.append(", ").append(key).append("=").append(value != null ? value : "null");
      }

      return builder.toString();
   }

   public static String getCurrentSha256() {
      return currentSha256;
   }

   public static void log(String prefix, Pair... kvs) {
      try {
         if (!VlTraceManager.INSTANCE.isCachedEnabled()) {
            return;
         }

         String message = buildMessage(prefix, kvs);
         // Keeps the first 4000 characters and appends a marker, so a 5000-character message is
         // logged as 4000 characters plus "[TRUNCATED]".
         if (message.length() > MAX_LEN) {
            message = message.substring(0, MAX_LEN) + "[TRUNCATED]";
         }
         Log.d("VL-Trace", message);
      } catch (Exception e) {
      }
   }

   public static void logSwitchPull(Pair... kvs) {
      try {
         String message = buildMessage("【开关拉取】", kvs);
         if (message.length() > MAX_LEN) {
            message = message.substring(0, MAX_LEN) + "[TRUNCATED]";
         }
         Log.d("VL-Trace", message);
      } catch (Exception e) {
      }
   }

   public static void setCurrentSha256(String sha256) {
      currentSha256 = sha256;
   }
}
