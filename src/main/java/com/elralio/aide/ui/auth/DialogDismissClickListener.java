/*
 * Click listener shared by several buttons that all close the dialog it was created with. The
 * variant is fixed at construction and selects a switch branch. Every branch, including any value
 * outside 0 to 8, ends by calling dismiss on that dialog, so a click always closes it.
 */
package com.elralio.aide.ui.auth;

import android.view.View;

import com.google.android.material.bottomsheet.h_2;
import com.elralio.aide.ui.heat.HeatMapActivity;
import com.elralio.aide.ui.heat.HeatMapActivityCompanion;
import com.elralio.aide.ui.order.OrderDialogs;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragmentCompanion;

public final class DialogDismissClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Set once in the constructor; every click on any variant dismisses this same dialog.
     */
    public final h_2 dialog;

    public DialogDismissClickListener(h_2 dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1: {
                // Reading this static field initializes the HeatMapActivity class on first use,
                // before the dialog is dismissed; cases 4 and 6 do the same for
                // OrderRecognitionFragment and OrderDialogs.
                HeatMapActivityCompanion companion = HeatMapActivity.Companion;
                this.dialog.dismiss();
                return;
            }
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.dismiss();
                return;
            case 4: {
                OrderRecognitionFragmentCompanion companion = OrderRecognitionFragment.Companion;
                this.dialog.dismiss();
                return;
            }
            case 5:
                this.dialog.dismiss();
                return;
            case 6: {
                OrderDialogs dialogs = OrderDialogs.INSTANCE;
                this.dialog.dismiss();
                return;
            }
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
