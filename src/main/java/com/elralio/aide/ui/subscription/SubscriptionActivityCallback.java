package com.elralio.aide.ui.subscription;

import android.content.Context;

/**
 * Runs the owner's injection when a(Context) is called. The context is ignored.
 */
public final class SubscriptionActivityCallback implements b.b_2 {
    final BaseSubscriptionActivity owner;

    public SubscriptionActivityCallback(SubscriptionActivity subscriptionActivity) {
        this.owner = subscriptionActivity;
    }

    @Override
    public final void a(Context context) {
        this.owner.injectActivity();
    }
}
