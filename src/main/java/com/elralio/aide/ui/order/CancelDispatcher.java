/*
 * Routes a dialog cancel event to one of two handlers picked by kind: kind 0 sends it to an
 * OrderRecognitionFragment's cancel handler, and every other kind cancels the selection of a
 * WheelDatePickerDialog.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;

import com.elralio.aide.ui.profit.WheelDatePickerDialog;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    /**
     * The target must be an instance of the type its kind expects, or the cast in onCancel throws
     * ClassCastException.
     */
    public CancelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((OrderRecognitionFragment) this.target).handleDialogCancel();
                return;
            default:
                WheelDatePickerDialog.Companion.cancelSelection((WheelDatePickerDialog) this.target);
                return;
        }
    }
}
