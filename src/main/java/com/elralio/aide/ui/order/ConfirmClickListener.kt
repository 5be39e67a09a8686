/*
 * Click listener for the check-in confirm action that passes every captured input, the result
 * holder, the sheet and the optional callback to CheckinController.saveCheckin. The clicked view
 * itself is ignored.
 */
package com.elralio.aide.ui.order

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elralio.aide.ui.order.CheckinController
import java.util.Calendar
import kotlin.jvm.internal.Ref

internal class ConfirmClickListener(
    val startInput: EditText,
    val context: android.content.Context,
    val state: CheckinUiState,
    val resultRef: Ref.ObjectRef<CheckinController.CheckinResult?>,
    val endInput: EditText,
    val summaryText: TextView,
    val calendar: Calendar,
    val submitter: CheckinController,
    val bottomSheet: com.google.android.material.bottomsheet.h_2,
    val onConfirm: ((CheckinController.CheckinResult) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CheckinController.saveCheckin(
            startInput,
            context,
            state,
            resultRef,
            endInput,
            summaryText,
            calendar,
            submitter,
            bottomSheet,
            onConfirm
        )
    }
}
