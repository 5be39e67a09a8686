/*
 * Captures the preview text view, the year, week, month and day pickers, and the week names. This
 * lets the dialog's preview run later as a () -> Unit. Each call passes these same references, in
 * the same order, to dialog.preview.
 */
package com.elralio.aide.ui.profit

import android.widget.NumberPicker
import android.widget.TextView

/** Updates the date preview text of the wheel date picker */
internal class WheelDatePreviewAction(
    private val tvPreview: TextView,
    private val dialog: WheelDatePickerDialog,
    private val npYear: NumberPicker,
    private val npWeek: NumberPicker,
    private val npMonth: NumberPicker,
    private val npDay: NumberPicker,
    private val weekNames: Array<String>
) : () -> Unit {
    override fun invoke() {
        dialog.preview(
            tvPreview,
            npYear,
            npWeek,
            npMonth,
            npDay,
            weekNames
        )
    }
}
