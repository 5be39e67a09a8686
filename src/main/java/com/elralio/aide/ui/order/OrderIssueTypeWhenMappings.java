/*
 * Lookup table from OrderFlag ordinal to a switch case number; other flags map to 0.
 */
package com.elralio.aide.ui.order;

public abstract class OrderIssueTypeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OrderFlag.values().length];
        try {
            mapping[OrderFlag.MISSING_FEE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderFlag.NOT_ON_SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
