/*
 * Opens a date picker for the profit period, starting on the current start date and blocking
 * future days. A fresh PeriodDatePickerListener receives the shared date refs, the views and the
 * state, so the picked date is handled there rather than here.
 */
package com.elralio.aide.ui.profit

import android.app.DatePickerDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import kotlin.jvm.internal.Ref

class ShowDatePickerAction(
    private val dp: Float,
    private val context: Context,
    private val rowFrom: LinearLayout,
    private val periodBox: LinearLayout,
    private val recalcHint: TextView,
    private val inputs: MonthContext,
    private val state: ProfitState,
    private val today: LocalDate,
    private val fromDate: Ref.ObjectRef<LocalDate>,
    private val fromChoice: Ref.ObjectRef<LocalDate>,
    private val askFrom: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Built anew on each invocation; fromChoice is passed before fromDate, the reverse of this
        // class's parameter order.
        val datePickerListener =
            PeriodDatePickerListener(
                dp,
                context,
                rowFrom,
                periodBox,
                recalcHint,
                inputs,
                state,
                today,
                fromChoice,
                fromDate,
                askFrom,
            )
        val datePickerDialog =
            DatePickerDialog(
                context,
                datePickerListener,
                // 初始选中日取起始日期
                fromDate.element.year,
                fromDate.element.monthValue - 1,
                fromDate.element.dayOfMonth,
            )
        // Caps selection at the current moment, so no future date can be picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }
}
