/*
 * One listener class handles the confirm screen's clicks, picked by the type fixed at
 * construction: 1 calls the helper shown, 2 runs the onCreate lambda helper, and 0, 3, 4, 5 and
 * any other value all finish the activity.
 */
package com.elralio.aide.ui.subscription;

import android.view.View;

public final class SubscriptionConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionConfirmActivity owner;

    public SubscriptionConfirmClickListener(SubscriptionConfirmActivity subscriptionConfirmActivity, int i) {
        this.type = i;
        this.owner = subscriptionConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        SubscriptionConfirmActivity subscriptionConfirmActivity = this.owner;
        switch (i) {
            case 0:
                subscriptionConfirmActivity.finish();
                return;
            case 1:
                r2.e_2.n(subscriptionConfirmActivity);
                return;
            case 2:
                SubscriptionConfirmActivity.onCreate$lambda$6(subscriptionConfirmActivity);
                return;
            case 3:
                subscriptionConfirmActivity.finish();
                return;
            case 4:
                subscriptionConfirmActivity.finish();
                return;
            case 5:
                subscriptionConfirmActivity.finish();
                return;
            // Any value outside 0 to 5, negatives included, also just finishes the activity.
            default:
                subscriptionConfirmActivity.finish();
                return;
        }
    }
}
