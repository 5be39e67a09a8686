/*
 * Click listener tied to one SubOrder on the confirm screen: type 0 hands the activity and order
 * to the first receipt lambda helper, and any other value to the second. Both fields are fixed at
 * construction, so one instance always acts on the same order.
 */
package com.elralio.aide.ui.subscription;

import android.view.View;

import com.elralio.aide.data.remote.subscription.SubOrder;

public final class SubscriptionOrderClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionConfirmActivity activity;
    public final SubOrder order;

    public SubscriptionOrderClickListener(SubscriptionConfirmActivity subscriptionConfirmActivity, SubOrder subOrder, int i) {
        this.type = i;
        this.activity = subscriptionConfirmActivity;
        this.order = subOrder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        SubOrder subOrder = this.order;
        SubscriptionConfirmActivity subscriptionConfirmActivity = this.activity;
        switch (i) {
            case 0:
                SubscriptionConfirmActivity.showOrderReceipt$lambda$16$lambda$14$lambda$12$lambda$11(subscriptionConfirmActivity, subOrder);
                return;
            // Every type but 0, including negatives, takes this branch.
            default:
                SubscriptionConfirmActivity.showOrderReceipt$lambda$16$lambda$14$lambda$12$lambda$13(subscriptionConfirmActivity, subOrder);
                return;
        }
    }
}
