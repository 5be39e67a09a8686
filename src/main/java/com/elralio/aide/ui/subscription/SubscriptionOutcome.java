package com.elralio.aide.ui.subscription;

/**
 * Order matters: SubscriptionOutcomeMapper indexes by ordinal.
 */
public enum SubscriptionOutcome {
    CONFIRM_WITH_SERVER,
    CANCELLED,
    FAILED;

    private static final x7.a_2 $ENTRIES = r2.f_2.f(values());

    SubscriptionOutcome() {
    }
}
