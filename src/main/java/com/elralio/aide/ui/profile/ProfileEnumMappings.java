/*
 * Builds two lookup tables, indexed by enum ordinal, that give Period and SharePayload constants
 * fixed branch numbers 1 to 3; renderShareImage switches on the Period table, so its branches do
 * not depend on declaration order.
 */
package com.elralio.aide.ui.profile;

public abstract class ProfileEnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sizing by values().length gives every constant a slot. A constant not assigned here, or
        // missing at runtime so NoSuchFieldError is caught, keeps 0, which switches send to their
        // default.
        int[] periodMapping = new int[Period.values().length];
        try {
            periodMapping[Period.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periodMapping[Period.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periodMapping[Period.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = periodMapping;
        int[] templateMapping = new int[SharePayload.values().length];
        try {
            templateMapping[SharePayload.REPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[SharePayload.RANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            templateMapping[SharePayload.CHECKIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = templateMapping;
    }
}
