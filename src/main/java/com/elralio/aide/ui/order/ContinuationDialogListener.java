/*
 * Bridges a dialog button to a suspended coroutine: any click resumes the stored continuation with
 * null, so the waiting code carries on. Which button was pressed is ignored, and a cancelled
 * continuation is resumed with an error-ignoring handler.
 */
package com.elralio.aide.ui.order;

import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;


public final class ContinuationDialogListener implements DialogInterface.OnClickListener {
    final CancellableContinuation cont;

    public ContinuationDialogListener(CancellableContinuation cancellableContinuationImpl) {
        this.cont = cancellableContinuationImpl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.cont.resume(null, IgnoreErrorHandler.INSTANCE);
    }
}
