/*
 * Dialog click listener that dismisses the dialog whatever button was pressed; the stored mode
 * picks a switch branch, but case 0 and every other value both just dismiss.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
