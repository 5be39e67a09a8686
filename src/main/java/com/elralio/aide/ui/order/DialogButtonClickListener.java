/*
 * Click handler for a bottom sheet button that closes the sheet and then runs one stored callback;
 * actionId only decides which callback name the null checks report.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final Function0 callback;
    public final BottomSheetDialog dialog;

    public DialogButtonClickListener(BottomSheetDialog bottomSheetDialog, Function0 function0, int actionId) {
        this.actionId = actionId;
        this.dialog = bottomSheetDialog;
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Function0 callback = this.callback;
        BottomSheetDialog dialog = this.dialog;
        // Case 0 is the sheet's onClick action and every other actionId its onBack action; both
        // branches dismiss before invoking, so the callback always runs after the sheet's dismiss
        // call.
        switch (actionId) {
            case 0:
                // Either check throws if the listener was built with a null dialog or callback.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                dialog.dismiss();
                callback.invoke();
                break;
            default:
                OrderDialogs orderDialogs = OrderDialogs.INSTANCE;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(callback, "$onBack");
                dialog.dismiss();
                callback.invoke();
                break;
        }
    }
}
