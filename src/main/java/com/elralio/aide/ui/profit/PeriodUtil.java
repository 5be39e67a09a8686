/*
 * Computes calendar periods in the device's default time zone and locale: periodRange returns
 * start and end millis plus a date key, and formatPeriodLabel returns display text for the same
 * period. Both take an offset counted in days, weeks or months from the current one, with WEEK and
 * MONTH matched exactly and any other periodType treated as a day. Both anchor each period the
 * same way, so a label and a range for one offset describe the same start date.
 */
package com.elralio.aide.ui.profit;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class PeriodUtil {
    public static final PeriodUtil INSTANCE = new PeriodUtil();

    // Returns the start millis, end millis and start date key of the period at the given offset.
    public static Triple<Long, Long, String> periodRange(int offset, String periodType) {
        String dateKey;
        long start;
        long end;
        Intrinsics.checkNotNullParameter(periodType, "periodType");
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday; setting the first day before setting DAY_OF_WEEK makes a Sunday
        // resolve back six days to its own week's Monday rather than forward to the next one.
        if (Intrinsics.areEqual(periodType, "WEEK")) {
            // Monday of the week
            calendar.setFirstDayOfWeek(2);
            calendar.set(7, 2);
            clearTime(calendar);
            // Field 3 is WEEK_OF_YEAR, so an offset of -1 moves to the previous Monday.
            calendar.add(3, offset);
            long weekStart = calendar.getTimeInMillis();
            long weekEnd = 604800000 + weekStart;
            Calendar today = Calendar.getInstance();
            today.set(11, 0);
            today.set(12, 0);
            today.set(13, 0);
            today.set(14, 0);
            long todayStart = today.getTimeInMillis();
            // Only the current week is capped: on a Wednesday the range ends at that Wednesday's
            // midnight, covering Monday and Tuesday, and on a Monday start equals end.
            if (offset == 0 && weekEnd > todayStart) {
                weekEnd = todayStart;
            }
            Locale locale = Locale.getDefault();
            // Calendar months are zero-based, hence the +1 in the key.
            Object[] args = {calendar.get(1), Integer.valueOf(calendar.get(2) + 1), calendar.get(5)};
            String weekKey = String.format(locale, "%04d-%02d-%02d", Arrays.copyOf(args, 3));
            Intrinsics.checkNotNullExpressionValue(weekKey, "format(...)");
            start = weekStart;
            dateKey = weekKey;
            end = weekEnd;
        } else if (Intrinsics.areEqual(periodType, "MONTH")) {
            // First day of the month
            calendar.set(5, 1);
            clearTime(calendar);
            calendar.add(2, offset);
            long monthStart = calendar.getTimeInMillis();
            Locale locale = Locale.getDefault();
            Object[] args = {calendar.get(1), Integer.valueOf(calendar.get(2) + 1)};
            String monthKey = String.format(locale, "%04d-%02d-01", Arrays.copyOf(args, 2));
            Intrinsics.checkNotNullExpressionValue(monthKey, "format(...)");
            // Moves to the first of the next month, so months of 28 to 31 days are measured by
            // Calendar rather than by a fixed span.
            calendar.add(2, 1);
            long nextMonthStart = calendar.getTimeInMillis();
            Calendar today = Calendar.getInstance();
            today.set(11, 0);
            today.set(12, 0);
            today.set(13, 0);
            today.set(14, 0);
            long monthEnd = today.getTimeInMillis();
            // Past and future months end at the next month's first midnight; the current month
            // ends at today's midnight, so today is excluded.
            if (offset != 0 || nextMonthStart <= monthEnd) {
                monthEnd = nextMonthStart;
            }
            dateKey = monthKey;
            start = monthStart;
            end = monthEnd;
        } else {
            Intrinsics.checkNotNull(calendar);
            clearTime(calendar);
            calendar.add(5, offset);
            long dayStart = calendar.getTimeInMillis();
            // Adds a fixed 86,400,000 ms: offset -1 starts at yesterday's midnight and ends 24
            // hours later.
            long dayEnd = dayStart + 86400000;
            Locale locale = Locale.getDefault();
            Object[] args = {calendar.get(1), Integer.valueOf(calendar.get(2) + 1), calendar.get(5)};
            String dayKey = String.format(locale, "%04d-%02d-%02d", Arrays.copyOf(args, 3));
            Intrinsics.checkNotNullExpressionValue(dayKey, "format(...)");
            start = dayStart;
            dateKey = dayKey;
            end = dayEnd;
        }
        return new Triple<>(Long.valueOf(start), Long.valueOf(end), dateKey);
    }

    // Resets the time of day to midnight.
    public static void clearTime(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
    }

    public static String formatPeriodLabel(int offset, String periodType) {
        String label;
        Intrinsics.checkNotNullParameter(periodType, "periodType");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (Intrinsics.areEqual(periodType, "WEEK")) {
            calendar.setFirstDayOfWeek(2);
            calendar.set(7, 2);
            clearTime(calendar);
            calendar.add(3, offset);
            String weekStart = dayFormat.format(calendar.getTime());
            // The label shows Monday to Sunday even for the current week, whose periodRange end is
            // capped at today.
            calendar.add(5, 6);
            String weekEnd = dayFormat.format(calendar.getTime());
            if (offset == 0) {
                label = "本周  " + weekStart + " ~ " + weekEnd;
            } else {
                label = weekStart + " ~ " + weekEnd;
            }
        } else if (Intrinsics.areEqual(periodType, "MONTH")) {
            calendar.set(5, 1);
            clearTime(calendar);
            calendar.add(2, offset);
            String month = new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(calendar.getTime());
            if (offset == 0) {
                month = "本月  " + month;
            }
            Intrinsics.checkNotNull(month);
            label = month;
        } else {
            // Time of day is left as is here because only the date is formatted.
            calendar.add(5, offset);
            String day = dayFormat.format(calendar.getTime());
            if (offset == 0) {
                day = "当日  " + day;
            }
            Intrinsics.checkNotNull(day);
            label = day;
        }
        return label;
    }
}
