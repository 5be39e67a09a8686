/*
 * Turns a trace payload into a lower-case hex SHA-256 string through one stateless static method.
 * It falls back to an "ERR-" marker built from the sensor and sequence.
 */
package com.elralio.aide.service.trace;

import java.security.MessageDigest;

public final class TraceHasher {

   private static final char[] HEX_CHARS;
   public static final TraceHasher INSTANCE = new TraceHasher();


   static {
      HEX_CHARS = "0123456789abcdef".toCharArray();
   }

   // Lower-case hex SHA-256 of the payload, or an "ERR-<sensor>-<sequence>" marker when it is empty or hashing fails.
   public static String sha256Hex(long sequence, String sensor, byte[] payload) {
      if (payload != null && payload.length != 0) {
         String hex;
         try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(payload);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
               char[] hexChars = HEX_CHARS;
               // Each byte becomes two hex digits, high nibble first. Masking with 0xff stops a
               // negative byte from sign-extending, so the byte -1 gives "ff".
               builder.append(hexChars[(value & 0xff) >>> 4]);
               builder.append(hexChars[value & 0xf]);
            }
            hex = builder.toString();
         } catch (Exception e) {
            hex = "ERR-" + sensor + "-" + sequence;
         }
         return hex;
      }
      return "ERR-" + sensor + "-" + sequence;
   }
}
