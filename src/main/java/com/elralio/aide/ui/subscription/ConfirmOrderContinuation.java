/*
 * Suspension state for SubscriptionConfirmActivity.checkOrderAndShow: L$0 to L$2 keep three
 * references across a suspension and label the resume point. Resuming stores the result, sets
 * label's top bit and calls back in with null arguments, relying on the saved fields.
 */
package com.elralio.aide.ui.subscription;

public final class ConfirmOrderContinuation extends w7.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SubscriptionConfirmActivity this$0;

    public ConfirmOrderContinuation(SubscriptionConfirmActivity subscriptionConfirmActivity, u7.e_2 continuation) {
        super(continuation);
        this.this$0 = subscriptionConfirmActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        SubscriptionConfirmActivity subscriptionConfirmActivity = this.this$0;
        SubscriptionConfirmCompanion subscriptionConfirmCompanion = SubscriptionConfirmActivity.Companion;
        return subscriptionConfirmActivity.checkOrderAndShow(null, null, this);
    }
}
