/*
 * Suspension state for the static payWithAlipay: L$0 and L$1 hold two saved references. Resuming
 * stores the result, flags label's top bit and calls payWithAlipay again with null for the
 * argument.
 */
package com.elralio.aide.ui.subscription;

public final class ConfirmSubscriptionContinuation extends w7.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SubscriptionConfirmActivity this$0;

    public ConfirmSubscriptionContinuation(SubscriptionConfirmActivity subscriptionConfirmActivity, u7.e_2 continuation) {
        super(continuation);
        this.this$0 = subscriptionConfirmActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionConfirmActivity.payWithAlipay(this.this$0, null, this);
    }
}
