/*
 * Maps each Period ordinal to the case number 1, 2 or 3 used by switches over Period.
 */
package com.elralio.aide.ui.profile;

public abstract class PeriodMappings {
    // Maps Period ordinals to switch case numbers.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Period.values().length];
        // Each catch lets the table still build if that constant is missing at run time; its slot
        // then stays 0, matching no case.
        try {
            mapping[Period.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Period.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Period.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
