package com.elralio.aide.ui.subscription;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

/**
 * Runs the owner's injection when onContextAvailable(Context) is called. The context is ignored.
 */
public final class SubscriptionActivityCallback implements OnContextAvailableListener {
    final BaseSubscriptionActivity owner;

    public SubscriptionActivityCallback(SubscriptionActivity subscriptionActivity) {
        this.owner = subscriptionActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivity();
    }
}
