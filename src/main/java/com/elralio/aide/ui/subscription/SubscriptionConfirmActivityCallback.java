package com.elralio.aide.ui.subscription;

import android.content.Context;

/**
 * Runs the owner's injection when a(Context) is called. The context is ignored.
 */
public final class SubscriptionConfirmActivityCallback implements b.b_2 {
    final BaseSubscriptionConfirmActivity owner;

    public SubscriptionConfirmActivityCallback(SubscriptionConfirmActivity subscriptionConfirmActivity) {
        this.owner = subscriptionConfirmActivity;
    }

    @Override
    public final void a(Context context) {
        this.owner.injectActivity();
    }
}
