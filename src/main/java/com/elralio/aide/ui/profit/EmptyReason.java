/*
 * Reasons a result can be empty, each carrying a fixed message string set in its constructor and
 * returned unchanged by getMessage; ProfitFailure stores one of them as its reason.
 */
package com.elralio.aide.ui.profit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmptyReason {
   EMPTY("\u8be5\u65e5\u671f\u65e0\u6570\u636e"),
   ALL_CANCELLED("\u65e0\u6709\u6548\u8ba2\u5355"),
   INSUFFICIENT("\u6570\u636e\u6837\u672c\u4e0d\u8db3"),
   PROFILE_MISSING("\u8f66\u8f86\u4fe1\u606f\u672a\u5b8c\u5584");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final String message;

   private EmptyReason(String message) {
      this.message = message;
   }

   public final String getMessage() {
      return this.message;
   }
}
