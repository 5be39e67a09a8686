/*
 * Resumes a waiting coroutine with the number typed into a dialog field. The text is trimmed and
 * parsed first, so the caller receives a Double.
 */
package com.elralio.aide.ui.order;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ParsedInputConfirmListener implements DialogInterface.OnClickListener {

    final EditText editText;

    final CancellableContinuation cont;

    public ParsedInputConfirmListener(EditText editText, CancellableContinuation continuation) {
        this.editText = editText;
        this.cont = continuation;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Text that trims to empty, or is not numeric, resumes the caller with null. Callers must
        // treat null as meaning no valid input.
        Double readDouble = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) this.editText.getText().toString()).toString());
        this.cont.resume(readDouble, NoOpErrorHandler.INSTANCE);
    }
}
