/*
 * Passes results back into OrderListFragment. A fragment result carrying a non-blank orderId
 * launches that fragment's supplement picker, and objects delivered through the other interface go
 * on to its onSupplementResult.
 */
package com.elralio.aide.ui.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import c.b_2;
import c.c_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final /* synthetic */ class OrderIdResultListener implements FragmentResultListener, c_2 {
    public final /* synthetic */ OrderListFragment fragment;

    public OrderIdResultListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // c.c_2
    public final void a(Object obj) {
        // The cast assumes each delivered object is a b_2; anything else throws
        // ClassCastException.
        OrderListFragment.onSupplementResult(this.fragment, (b_2) obj);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        OrderFragmentCompanion orderFragmentCompanion = OrderListFragment.Companion;
        OrderListFragment orderListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The request key is ignored and only the orderId entry matters; a missing, empty or
        // whitespace-only id does nothing.
        String string = bundle.getString("orderId");
        if (string != null && !StringsKt.isBlank(string)) {
            orderListFragment.launchSupplementPicker(string);
        }
    }
}
