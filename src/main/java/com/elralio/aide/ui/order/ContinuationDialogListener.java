package com.elralio.aide.ui.order;

import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;


/**
 * On any button index, this resumes the stored continuation with null and IgnoreErrorHandler.
 */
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
