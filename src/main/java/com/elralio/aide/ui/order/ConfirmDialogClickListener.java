/*
 * Click handler for a two-choice confirmation dialog. The choice number fixed at construction
 * decides whether a click reports true or false to the result callback, and the dialog is
 * dismissed before the callback runs in both cases.
 */
package com.elralio.aide.ui.order;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class ConfirmDialogClickListener implements View.OnClickListener {
    public final /* synthetic */ int choice;
    public final /* synthetic */ Dialog dialog;
    public final /* synthetic */ Function1 onResult;

    public /* synthetic */ ConfirmDialogClickListener(Dialog dialog, BooleanResultCallback booleanResultCallback, int choice) {
        this.choice = choice;
        this.dialog = dialog;
        this.onResult = booleanResultCallback;
    }

    @Override
    public final void onClick(View view) {
        int choice = this.choice;
        Function1 resultCallback = this.onResult;
        Dialog dialog = this.dialog;
        // Only choice 0 reports true; every other value reports false, not just 1.
        switch (choice) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(resultCallback, "$onResult");
                // Dismissing first means the dialog is already closed when the callback's own work
                // starts.
                dialog.dismiss();
                resultCallback.invoke(Boolean.TRUE);
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(resultCallback, "$onResult");
                dialog.dismiss();
                resultCallback.invoke(Boolean.FALSE);
                break;
        }
    }
}
