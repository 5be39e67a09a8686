/*
 * Memberless type of SubscriptionConfirmActivity.Companion, read by the continuations.
 */
package com.elralio.aide.ui.subscription;

public final class SubscriptionConfirmCompanion {
}
