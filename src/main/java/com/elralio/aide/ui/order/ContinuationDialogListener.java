package com.elralio.aide.ui.order;

import android.content.DialogInterface;

import l8.i_2;
import l8.j_2;

/**
 * On any button index, this passes null and IgnoreErrorHandler to the stored continuation's q.
 */
public final class ContinuationDialogListener implements DialogInterface.OnClickListener {
    final i_2 cont;

    public ContinuationDialogListener(j_2 cancellableContinuationImpl) {
        this.cont = cancellableContinuationImpl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.cont.q(null, IgnoreErrorHandler.INSTANCE);
    }
}
