package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;
import support.StringHelper;

public final class ParsedInputConfirmListener implements DialogInterface.OnClickListener {

    final EditText editText;

    final l8.i_2 cont;

    public ParsedInputConfirmListener(EditText editText, l8.j_2 continuation) {
        this.editText = editText;
        this.cont = continuation;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Resumes the continuation with whatever readDouble returns; unlike the mileage dialog,
        // nothing is validated here.
        Double readDouble = StringHelper.readDouble(this.editText);
        this.cont.q(readDouble, NoOpErrorHandler.INSTANCE);
    }
}
