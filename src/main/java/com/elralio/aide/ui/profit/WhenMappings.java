/*
 * Builds two lookup tables indexed by enum ordinal, one for AccentColor and one for ActionTarget,
 * each mapping a listed constant to a case number from 1 upward.
 */
package com.elralio.aide.ui.profit;

// Maps enum ordinals to the case numbers used by switches over these enums.
public abstract class WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Array length follows the enum's size, and any ordinal not assigned below stays 0, which
        // matches no case number.
        int[] colorMapping = new int[AccentColor.values().length];
        // Each assignment is guarded alone, so a constant that does not exist at run time leaves
        // only its own slot at 0.
        try {
            colorMapping[AccentColor.LIME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            colorMapping[AccentColor.CYAN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            colorMapping[AccentColor.AMBER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            colorMapping[AccentColor.CORAL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            colorMapping[AccentColor.PLAIN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = colorMapping;
        int[] actionMapping = new int[ActionTarget.values().length];
        try {
            actionMapping[ActionTarget.OPEN_COST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            actionMapping[ActionTarget.OPEN_CHECKIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            actionMapping[ActionTarget.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = actionMapping;
    }
}
