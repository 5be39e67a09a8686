package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Confirms typed mileage for the capture type it was built with.
 */
public final class MileageInputConfirmListener implements DialogInterface.OnClickListener {

    public final EditText editText;

    public final OrderRecognitionFragment fragment;

    public final String captureType;

    public MileageInputConfirmListener(EditText editText, OrderRecognitionFragment orderRecognitionFragment, String str) {
        this.editText = editText;
        this.fragment = orderRecognitionFragment;
        this.captureType = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null parse result, zero or a negative value shows the invalid toast; only positive
        // mileage is saved.
        Double mileage = k8.u_2.s(this.editText.getText().toString());
        if (mileage != null && mileage > 0.0) {
            j2.b_2.x(com.bumptech.glide.f_2.m(this.fragment), null, 0, new SaveMileageCoroutine(this.fragment, this.captureType, mileage, null), 3);
        } else {
            Toast.makeText(this.fragment.i0(), "里程输入无效", 0).show();
        }
    }
}
