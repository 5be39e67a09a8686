/*
 * Gives each TrendDirection ordinal a case number for switch statements: SAME 1, UP 2, DOWN 3.
 * Each write is guarded, so a constant that no longer exists leaves its slot at 0.
 */
package com.elralio.aide.ui.profit;

public abstract class TrendDirectionMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TrendDirection.values().length];
        try {
            mapping[TrendDirection.SAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TrendDirection.UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TrendDirection.DOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
