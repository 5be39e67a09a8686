/*
 * Maps each StopType ordinal to case numbers 1, 2 and 3; each slot is guarded so that a constant
 * missing at run time leaves 0.
 */
package com.elralio.aide.ui.order;

public abstract class StopTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StopType.values().length];
        try {
            mapping[StopType.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StopType.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StopType.REFUEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
