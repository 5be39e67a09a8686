/*
 * One listener class routes the subscription screen's clicks by the type fixed at construction: 0
 * finishes the activity, 1 calls onSubscribeClick, 2 and 3 call the helpers shown, and every other
 * value runs the fifth listener lambda.
 */
package com.elralio.aide.ui.subscription;

import android.view.View;

public final class SubscriptionActivityClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionActivity owner;

    public SubscriptionActivityClickListener(SubscriptionActivity subscriptionActivity, int i) {
        this.type = i;
        this.owner = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        SubscriptionActivity subscriptionActivity = this.owner;
        switch (i) {
            case 0:
                subscriptionActivity.finish();
                return;
            case 1:
                subscriptionActivity.onSubscribeClick();
                return;
            case 2:
                SubscriptionActivity.setupListeners$lambda$3(subscriptionActivity);
                return;
            case 3:
                r2.e_2.n(subscriptionActivity);
                return;
            // Catches 4 and also any unexpected value, negatives included.
            default:
                SubscriptionActivity.setupListeners$lambda$5(subscriptionActivity);
                return;
        }
    }
}
