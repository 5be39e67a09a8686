/*
 * Translates Period ordinals into fixed case numbers 1 to 3 (DAY, WEEK, MONTH) for switch
 * statements. A constant absent at run time leaves its slot at 0, which no case uses.
 */
package com.elralio.aide.ui.profile;

public abstract class PeriodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Period.values().length];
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
