/*
 * Routes clicks from AdviceFragment controls by an integer action code fixed at construction, so
 * one listener class serves every button. Codes 0, 1 and 2 call setPeriodType with DAY, WEEK or
 * MONTH, 3 calls showDatePicker, 4 calls onGenerateClick, 5 starts SubscriptionActivity, and every
 * other code starts HeatMapActivity.
 */
package com.elralio.aide.ui.profit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elralio.aide.ui.heat.HeatMapActivity;
import com.elralio.aide.ui.subscription.SubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final AdviceFragment fragment;

    public ButtonClickListener(AdviceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AdviceFragment fragment = this.fragment;
        // Unknown codes, including negative ones, are not rejected: they fall to the default
        // branch and open the heat map.
        switch (action) {
            case 0:
                String dayTag = AdviceFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setPeriodType("DAY");
                return;
            case 1:
                String weekTag = AdviceFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setPeriodType("WEEK");
                return;
            case 2:
                String monthTag = AdviceFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setPeriodType("MONTH");
                return;
            case 3:
                fragment.showDatePicker();
                return;
            case 4:
                fragment.onGenerateClick();
                return;
            case 5:
                String subscriptionTag = AdviceFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws if the fragment is not attached, so the click must arrive
                // while the fragment is attached to its host.
                Context subscriptionContext = fragment.requireContext();
                subscriptionContext.startActivity(new Intent(subscriptionContext, SubscriptionActivity.class));
                return;
            default:
                Context heatMapContext = fragment.requireContext();
                heatMapContext.startActivity(new Intent(heatMapContext, HeatMapActivity.class));
                return;
        }
    }
}
