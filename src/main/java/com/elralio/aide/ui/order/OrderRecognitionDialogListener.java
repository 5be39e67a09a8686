/*
 * One dialog click listener whose construction-time type code picks the reaction to a button
 * press. Codes 0 to 4 forward to the fragment's confirm, cancel, discard, refresh and retry
 * handlers. Any other code dismisses the dialog and swaps the fragment's container for a fresh
 * OrderListFragment.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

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
                // Cases 0 to 2 pass the dialog itself on, so the handler can close it. The
                // pressed-button index is ignored.
                orderRecognitionFragment.onConfirmDialogClick(dialogInterface);
                return;
            case 1:
                orderRecognitionFragment.onCancelDialogClick(dialogInterface);
                return;
            case 2:
                orderRecognitionFragment.onDiscardDialogClick(dialogInterface);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(orderRecognitionFragment, "this$0");
                // Refresh is wrapped in an action object and handed to the fragment's runAction,
                // not called directly.
                orderRecognitionFragment.runAction(new FragmentRefreshAction(orderRecognitionFragment));
                return;
            case 4:
                orderRecognitionFragment.retryRecognition();
                return;
            default:
                // The dialog closes before the container lookup, so it goes away even when no
                // navigation follows.
                dialogInterface.dismiss();
                OrderListFragment orderListFragment = new OrderListFragment();
                FragmentManager fragmentManager = orderRecognitionFragment.getParentFragmentManager();
                View view = orderRecognitionFragment.getView();
                // getView returns null once the fragment's view is gone, and the parent may not be
                // a ViewGroup. Either case leaves viewGroup null, so no transaction runs.
                ViewParent parent = view != null ? view.getParent() : null;
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    // The parent's id serves as the container to replace. Adding to the back stack
                    // lets Back restore the recognition screen, and commit schedules the
                    // transaction rather than running it at once.
                    fragmentManager.beginTransaction()
                            .replace(viewGroup.getId(), orderListFragment, null)
                            .addToBackStack(null)
                            .commit();
                    return;
                }
                return;
        }
    }
}
