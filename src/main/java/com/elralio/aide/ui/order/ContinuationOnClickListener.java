package com.elralio.aide.ui.order;

import android.content.DialogInterface;

/**
 * Completes the continuation it holds on any button, ignoring which index was clicked.
 */
public final class ContinuationOnClickListener implements DialogInterface.OnClickListener {

    final l8.i_2 cont;

    public ContinuationOnClickListener(l8.j_2 continuation) {
        this.cont = continuation;
    }

    // Resumes the waiting caller without a value.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.cont.q(null, IgnoreThrowableHandler.INSTANCE);
    }
}
