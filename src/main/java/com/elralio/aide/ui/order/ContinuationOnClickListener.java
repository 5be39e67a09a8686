/*
 * Lets a dialog button end a coroutine's wait. A click resumes the stored continuation with null,
 * and IgnoreThrowableHandler is passed as the cancellation handler.
 */
package com.elralio.aide.ui.order;

import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;

public final class ContinuationOnClickListener implements DialogInterface.OnClickListener {

    final CancellableContinuation cont;

    public ContinuationOnClickListener(CancellableContinuation continuation) {
        this.cont = continuation;
    }

    // Resumes the waiting caller without a value.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.cont.resume(null, IgnoreThrowableHandler.INSTANCE);
    }
}
