/*
 * Handles the date chosen in a DatePickerDialog. It writes year, month and day into a shared
 * Calendar, keeping its hour and minute, shows the combined value in dateView, and then asks
 * CheckinController to recompute the difference hint.
 */
package com.elralio.aide.ui.order

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class DateTimePickerListener(
    private val context: Context,
    private val inputField: EditText,
    private val dateView: TextView,
    private val statusView: TextView,
    private val mode: StopType,
    private val owner: CheckinController,
    private val calendar: Calendar,
    private val startBaseline: Ref.ObjectRef<String?>
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        // The month is zero-based, as Calendar.MONTH expects, so it is stored without adjustment.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        val finalStr = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.time)
        dateView.text = finalStr
        CheckinController.refreshDiffHintAsync(mode, owner, startBaseline, calendar, statusView, inputField, context)
    }
}
