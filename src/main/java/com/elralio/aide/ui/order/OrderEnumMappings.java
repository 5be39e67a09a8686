/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements: one for
 * OrderFilter (ALL 1, REVIEW 2, CANCELLED 3) and one for DayOfWeek (MONDAY 1 through SATURDAY 6).
 * Entries not listed stay 0, the array default, so DayOfWeek.SUNDAY maps to 0 and matches no
 * numbered case.
 */
package com.elralio.aide.ui.order;

import java.time.DayOfWeek;

public abstract class OrderEnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] filterMapping = new int[OrderFilter.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError and skips only that entry instead of failing class loading.
        try {
            filterMapping[OrderFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterMapping[OrderFilter.REVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterMapping[OrderFilter.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = filterMapping;
        int[] dayMapping = new int[DayOfWeek.values().length];
        try {
            dayMapping[DayOfWeek.MONDAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dayMapping[DayOfWeek.TUESDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dayMapping[DayOfWeek.WEDNESDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dayMapping[DayOfWeek.THURSDAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            dayMapping[DayOfWeek.FRIDAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            dayMapping[DayOfWeek.SATURDAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = dayMapping;
    }
}
