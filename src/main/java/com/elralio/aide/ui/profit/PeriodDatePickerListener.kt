/*
 * Applies a date chosen in a DatePickerDialog as a custom period start. It marks the shared choice
 * ref "pick", stores the date, then re-renders the period section through
 * CostEstimateSheet.renderPeriods using the values captured at construction.
 */
package com.elralio.aide.ui.profit

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.time.LocalDate

/**
 * 文件功能：起始日期选择回调，记为自选日期并重绘周期区域。
 */
class PeriodDatePickerListener(
    private val scale: Float,
    private val context: Context,
    private val rowFrom: LinearLayout,
    private val periodBox: LinearLayout,
    private val recalcHint: TextView,
    private val periodState: MonthContext,
    private val stateHolder: ProfitState,
    private val today: LocalDate,
    private val fromChoice: Ref.ObjectRef<String>,
    private val fromDate: Ref.ObjectRef<LocalDate?>,
    private val askFrom: Boolean
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        fromChoice.element = "pick"
        // DatePicker 的月份从 0 开始
        fromDate.element = LocalDate.of(year, month + 1, day)
        // Rendering runs after both refs are written, so renderPeriods sees the picked date
        // together with the "pick" choice.
        CostEstimateSheet.renderPeriods(scale, context, rowFrom, periodBox, recalcHint, periodState, stateHolder, today, fromChoice, fromDate, askFrom)
    }
}
