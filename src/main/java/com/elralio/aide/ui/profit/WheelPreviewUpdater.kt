/*
 * Does the same delegation as WheelPreviewRefresher: each call passes the captured preview text,
 * dialog, four pickers and week names to WheelDatePickerDialog.updatePreview, so both callbacks
 * render the same preview.
 */
package com.elralio.aide.ui.profit

import android.widget.NumberPicker
import android.widget.TextView

internal class WheelPreviewUpdater(
    private val tvPreview: TextView,
    private val dialog: WheelDatePickerDialog,
    private val npYear: NumberPicker,
    private val npWeek: NumberPicker,
    private val npMonth: NumberPicker,
    private val npDay: NumberPicker,
    private val weekNames: Array<String>,
) : Function0<Unit> {
    override fun invoke() {
        WheelDatePickerDialog.updatePreview(
            tvPreview,
            dialog,
            npYear,
            npWeek,
            npMonth,
            npDay,
            weekNames,
        )
    }
}
