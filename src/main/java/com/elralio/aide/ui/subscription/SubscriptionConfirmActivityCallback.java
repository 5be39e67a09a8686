/*
 * Registered by the confirm activity base from its constructor; the context-available event runs
 * that activity's injectActivity.
 */
package com.elralio.aide.ui.subscription;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

/**
 * Runs the owner's injection when onContextAvailable(Context) is called. The context is ignored.
 */
public final class SubscriptionConfirmActivityCallback implements OnContextAvailableListener {
    /**
     * Typed as the base class so the callback can reach injectActivity, which guards itself
     * against repeat calls.
     */
    final BaseSubscriptionConfirmActivity owner;

    public SubscriptionConfirmActivityCallback(SubscriptionConfirmActivity subscriptionConfirmActivity) {
        this.owner = subscriptionConfirmActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivity();
    }
}
