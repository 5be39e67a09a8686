/*
 * Process-wide set of days marked as revoked, keyed by the day formatted with DAY. isRevoked and
 * markRevoked use that key for a LocalDate. setRevokedDays replaces the whole set from strings,
 * and clearRevoked empties it. Storage is a concurrent key set, so these calls may come from
 * different threads.
 */
package com.elralio.aide.ui.order;


import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RevokedDayRegistry {
    public static final RevokedDayRegistry INSTANCE = new RevokedDayRegistry();
    /**
     * BASIC_ISO_DATE gives year, month and day digits with no separators for a LocalDate.
     */
    private static final DateTimeFormatter DAY;
    private static final ConcurrentHashMap.KeySetView<String, Boolean> revoked = ConcurrentHashMap.newKeySet();

    static {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.BASIC_ISO_DATE;
        DAY = dateTimeFormatter;
    }

    public static DateTimeFormatter getDayFormatter() {
        return DAY;
    }

    public static boolean isRevoked(LocalDate localDate) {
        // A null day is never revoked.
        if (localDate == null || !revoked.contains(DAY.format(localDate))) {
            return false;
        }
        return true;
    }

    public static void markRevoked(LocalDate localDate) {
        // Adding an existing day again leaves the set unchanged.
        revoked.add(DAY.format(localDate));
    }

    // Days are kept in BASIC_ISO_DATE form, so dashes are stripped.
    public static void setRevokedDays(List<String> list) {
        ConcurrentHashMap.KeySetView<String, Boolean> keySetView = revoked;
        // Replaces the set rather than merging with it, so days absent from the list stop counting
        // as revoked.
        keySetView.clear();
        List arrayList = new ArrayList(list.size());
        for (String day : list) {
            // Only dashes are removed; the string is not parsed, so it matches only if the rest
            // already equals DAY's output.
            arrayList.add(day.replace("-", ""));
        }
        keySetView.addAll(arrayList);
    }

    public static void clearRevoked() {
        revoked.clear();
    }
}
