package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import j2.b_2;

/**
 * One listener class serves several dialog buttons, and type picks the action. Any type outside 0
 * to 4 dismisses the dialog and shows the order list.
 */
public final class OrderRecognitionDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final OrderRecognitionFragment fragment;

    public OrderRecognitionDialogListener(OrderRecognitionFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        OrderRecognitionFragment orderRecognitionFragment = this.fragment;
        switch (type) {
            case 0:
                OrderRecognitionFragment.onConfirmDialogClick(orderRecognitionFragment, dialogInterface);
                return;
            case 1:
                OrderRecognitionFragment.onCancelDialogClick(orderRecognitionFragment, dialogInterface);
                return;
            case 2:
                OrderRecognitionFragment.onDiscardDialogClick(orderRecognitionFragment, dialogInterface);
                return;
            case 3:
                OrderRecognitionFragmentCompanion companion = OrderRecognitionFragment.Companion;
                b_2.q(orderRecognitionFragment, "this$0");
                orderRecognitionFragment.runAction(new FragmentRefreshAction(orderRecognitionFragment));
                return;
            case 4:
                OrderRecognitionFragmentCompanion companion2 = OrderRecognitionFragment.Companion;
                orderRecognitionFragment.retryRecognition();
                return;
            default:
                // The order list is placed in the parent of the view returned by t(). If that view
                // is null or its parent is not a ViewGroup, only the dismiss happens.
                dialogInterface.dismiss();
                OrderListFragment orderListFragment = new OrderListFragment();
                androidx.fragment.app.l1_2 fragmentManager = orderRecognitionFragment.q();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                View view = orderRecognitionFragment.t();
                ViewParent parent = view != null ? view.getParent() : null;
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    transaction.e(viewGroup.getId(), orderListFragment, null);
                    transaction.c();
                    transaction.g(false);
                    return;
                }
                return;
        }
    }
}
