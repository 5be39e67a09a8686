/*
 * Dismiss listener that reports the closed dialog back to its CheckinController. It passes the
 * dialog it was built with, not the DialogInterface it receives, to onSheetDismissed.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final CheckinController fragment;
    public final BottomSheetDialog dialog;

    public SheetDismissListener(CheckinController checkinController, BottomSheetDialog bottomSheetDialog) {
        this.fragment = checkinController;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CheckinController.onSheetDismissed(this.fragment, this.dialog);
    }
}
