/*
 * Maps each StatusLevel ordinal to a fixed case number: OK to 1, WARN to 2 and NONE to 3.
 */
package com.elralio.aide.ui.profit;

// Maps StatusLevel ordinals to the case numbers used by status switches.
public abstract class CheckStatusMappings {
    public static final int[] STATUS_SWITCH_MAP;

    static {
        int[] map = new int[StatusLevel.values().length];
        // If a constant is missing at run time, NoSuchFieldError is swallowed and its slot stays
        // 0, which no case matches.
        try {
            map[StatusLevel.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StatusLevel.WARN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StatusLevel.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        STATUS_SWITCH_MAP = map;
    }
}
