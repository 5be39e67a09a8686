/*
 * Handles the confirming click of a dialog that asks for a mileage and a time. It turns the two
 * text fields into a Pair of mileage and epoch milliseconds for a suspended coroutine. The checks
 * run in a fixed order: first the mileage, then an empty time, then the time pattern. Each failure
 * shows a Toast through the fragment's context before resuming with null.
 */
package com.elralio.aide.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;

// Resumes the waiting continuation with the entered mileage and time, or with null on invalid input.
public final class MileageTimeDialogListener implements DialogInterface.OnClickListener {

    final EditText mileageEdit;
    final EditText timeEdit;
    final OrderRecognitionFragment fragment;
    /**
     * This is the suspended caller. Every branch of onClick resumes it once and then returns, so
     * no path resumes it twice.
     */
    final CancellableContinuation<? super Pair<Double, Long>> cont;

    public MileageTimeDialogListener(EditText mileageEdit, EditText timeEdit, OrderRecognitionFragment fragment, CancellableContinuation<? super Pair<Double, Long>> cont) {
        this.mileageEdit = mileageEdit;
        this.timeEdit = timeEdit;
        this.fragment = fragment;
        this.cont = cont;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Trimmed text that does not parse as a double gives null. For example, " 12.5 " yields
        // 12.5, while "0" or "-3" parse but fail the positive check below.
        Double mileage = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) this.mileageEdit.getText().toString()).toString());
        String timeText = StringsKt.trim((CharSequence) this.timeEdit.getText().toString()).toString();
        if (mileage == null || mileage.doubleValue() <= 0.0d) {
            Toast.makeText(this.fragment.requireContext(), "里程输入无效", Toast.LENGTH_SHORT).show();
            this.cont.resume(null, IgnoreErrorLambda.INSTANCE);
            return;
        }
        // An empty time field falls through to the rejection below rather than defaulting to the
        // current time.
        if (timeText.length() != 0) {
            try {
                // Parsing uses the device's default locale and time zone. SimpleDateFormat is
                // lenient by default, so out-of-range fields roll over instead of failing.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(timeText);
                // parse reports a mismatch by throwing rather than by returning null, so the
                // current-time fallback only covers a null result.
                long time = date != null ? date.getTime() : System.currentTimeMillis();
                this.cont.resume(new Pair<>(mileage, Long.valueOf(time)), IgnoreThrowableAction.INSTANCE);
                return;
            } catch (Exception e) {
                Toast.makeText(this.fragment.requireContext(), "时间格式错误，请按yyyy-MM-dd HH:mm格式填写", Toast.LENGTH_SHORT).show();
                this.cont.resume(null, IgnoreThrowableAction.INSTANCE);
                return;
            }
        }
        Toast.makeText(this.fragment.requireContext(), "时间为必填项，请填写或保留默认时间", Toast.LENGTH_SHORT).show();
        this.cont.resume(null, IgnoreErrorLambda.INSTANCE);
    }
}
