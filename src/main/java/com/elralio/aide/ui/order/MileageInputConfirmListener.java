/*
 * Confirms a typed mileage reading. The text is parsed as a double. If it is positive, a coroutine
 * on the fragment's lifecycle scope saves it together with the capture type. Otherwise a short
 * invalid-input toast is shown.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // Empty or non-numeric text gives null. Values such as "0" or "-5" parse but fail the
        // positive check, so both reach the toast.
        Double mileage = StringsKt.toDoubleOrNull(this.editText.getText().toString());
        if (mileage != null && mileage > 0.0) {
            OrderRecognitionFragment fragment = this.fragment;
            String captureType = this.captureType;
            double value = mileage;
            // The fragment's lifecycle scope cancels the save if the fragment is destroyed first.
            // The lambda captures the primitive copy of the mileage.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SaveMileageRecordKt.saveMileageRecord(fragment, captureType, value, continuation));
        } else {
            Toast.makeText(this.fragment.requireContext(), "里程输入无效", Toast.LENGTH_SHORT).show();
        }
    }
}
