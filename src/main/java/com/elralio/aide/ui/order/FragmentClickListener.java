/*
 * One click listener serves several OrderDetailFragment buttons. The type code fixed at
 * construction picks the action taken on each click. Types 0 and 1 call q0 on the result of q()
 * only when x() returns true. Type 2 loads the breakdown, and every other value publishes the
 * supplement result.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;


public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final OrderDetailFragment fragment;

    public FragmentClickListener(OrderDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        OrderDetailFragment orderDetailFragment = this.fragment;
        // Types 0 and 1 run identical code. The default branch catches 3, negatives and any other
        // unlisted value.
        switch (type) {
            case 0:
                OrderConstants companion = OrderDetailFragment.Companion;
                // Throws before any fragment call if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(orderDetailFragment, "this$0");
                if (orderDetailFragment.x()) {
                    orderDetailFragment.q().q0();
                }
                break;
            case 1:
                OrderConstants companion2 = OrderDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(orderDetailFragment, "this$0");
                if (orderDetailFragment.x()) {
                    orderDetailFragment.q().q0();
                }
                break;
            case 2:
                OrderConstants companion3 = OrderDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(orderDetailFragment, "this$0");
                orderDetailFragment.loadBreakdown();
                break;
            default:
                // Unlike the other branches, this one passes the fragment to a static method and
                // does no null check here.
                OrderDetailFragment.publishSupplementResult(orderDetailFragment);
                break;
        }
    }
}
