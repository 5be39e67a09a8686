/*
 * Maps each SubscriptionOutcome ordinal to a switch key, CONFIRM_WITH_SERVER 1, CANCELLED 2,
 * FAILED 3; a constant absent at runtime leaves its slot 0 instead of failing class
 * initialization.
 */
package com.elralio.aide.ui.subscription;

public abstract class SubscriptionOutcomeMapper {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SubscriptionOutcome.values().length];
        try {
            mapping[SubscriptionOutcome.CONFIRM_WITH_SERVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SubscriptionOutcome.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SubscriptionOutcome.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
