/*
 * Declares no members, so instances carry no state or behaviour.
 */
package com.elralio.aide.ui.subscription;

public final class SubscriptionActivityCompanion {
}
