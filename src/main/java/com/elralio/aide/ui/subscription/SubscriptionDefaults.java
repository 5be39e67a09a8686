/*
 * Memberless singleton whose INSTANCE is created at class initialization.
 */
package com.elralio.aide.ui.subscription;

public final class SubscriptionDefaults {
    public static final SubscriptionDefaults INSTANCE = new SubscriptionDefaults();
}
