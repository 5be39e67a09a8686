/*
 * Three outcomes whose ordinals the mapper turns into switch keys 1 to 3.
 */
package com.elralio.aide.ui.subscription;

public enum SubscriptionOutcome {
    CONFIRM_WITH_SERVER,
    CANCELLED,
    FAILED;

    SubscriptionOutcome() {
    }
}
