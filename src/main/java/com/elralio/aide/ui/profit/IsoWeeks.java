/*
 * Calendar helpers that count the ISO weeks in a year and step a date back one day.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.temporal.WeekFields;

public final class IsoWeeks {

    private static final int MIN_YEAR = 2024;

    public static final IsoWeeks INSTANCE = new IsoWeeks();

    public static int weeksInYear(int year) {
        WeekFields instance = WeekFields.ISO;
        int weeks = LocalDate.of(year, 12, 31).get(instance.weekOfWeekBasedYear());
        // Dec 31 can fall into week 1 of the next year; Dec 24 is always in the last week.
        if (weeks == 1) {
            // This branch is taken when Dec 31 is a Monday, Tuesday or Wednesday, and the result
            // is then 52. Otherwise Dec 31's own week number, 52 or 53, is returned.
            return LocalDate.of(year, 12, 24).get(instance.weekOfWeekBasedYear());
        }
        return weeks;
    }

    public static LocalDate previousDay(LocalDate date) {
        LocalDate minusDays = date.minusDays(1L);
        Intrinsics.checkNotNullExpressionValue(minusDays, "minusDays(...)");
        return minusDays;
    }
}
