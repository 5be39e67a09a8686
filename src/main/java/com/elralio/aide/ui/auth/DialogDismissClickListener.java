/*
 * Click listener shared by several buttons that all close the dialog it was created with. The
 * variant is fixed at construction and selects a switch branch. Every branch, including any value
 * outside 0 to 8, ends by calling dismiss on that dialog, so a click always closes it.
 */
package com.elralio.aide.ui.auth;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Set once in the constructor; every click on any variant dismisses this same dialog.
     */
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener(BottomSheetDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.dismiss();
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.dismiss();
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                this.dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
