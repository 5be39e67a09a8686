/*
 * Saved suspension state for SubscriptionConfirmActivity.fetchOrder: on resume invokeSuspend
 * stores the result, sets the top bit of label to mark a resumption, and re-enters fetchOrder with
 * null for the argument, since the state lives in this object.
 */
package com.elralio.aide.ui.subscription;

public final class ConfirmLoadContinuation extends w7.c_2 {
    int label;
    Object result;
    final SubscriptionConfirmActivity this$0;

    public ConfirmLoadContinuation(SubscriptionConfirmActivity subscriptionConfirmActivity, u7.e_2 continuation) {
        super(continuation);
        this.this$0 = subscriptionConfirmActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        SubscriptionConfirmActivity subscriptionConfirmActivity = this.this$0;
        SubscriptionConfirmCompanion subscriptionConfirmCompanion = SubscriptionConfirmActivity.Companion;
        return subscriptionConfirmActivity.fetchOrder(null, this);
    }
}
