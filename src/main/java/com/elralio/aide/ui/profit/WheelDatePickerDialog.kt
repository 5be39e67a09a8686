/*
 * Shows a bottom-sheet wheel picker for choosing a day, an ISO week or a month, and reports the
 * choice as a signed offset from today in that unit. show() inflates the layout, sets up the
 * wheels for periodType, and seeds them from currentOffset. It clamps every range so nothing past
 * an upper bound can be picked. Per-wheel range updates go into valueListeners; chainListener
 * later wraps each one together with the preview refresh, so a wheel change first fixes the ranges
 * that depend on it and then rewrites the preview. Confirm turns the wheels back into an offset
 * for onConfirm; cancel calls onCancel.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.R
import com.elralio.aide.ui.order.OrderDialogs as PlatformDialogs
import com.elralio.aide.ui.profit.IsoWeeks as DatePickerHelper
import app.coordinator.CoordinatorCompat
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

class WheelDatePickerDialog(
    private val context: Context,
    private val periodType: String,
    private val currentOffset: Int,
    private val onConfirm: (Int) -> Unit,
    private val onCancel: () -> Unit
) {
    /** 各滚轮自身的联动监听，预览监听触发时先调用它。 */
    private val valueListeners = mutableMapOf<NumberPicker, NumberPicker.OnValueChangeListener>()

    fun show() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_wheel_date_picker, null)
        val npYear = view.findViewById<NumberPicker>(R.id.npYear)
        val npMonth = view.findViewById<NumberPicker>(R.id.npMonth)
        val npDay = view.findViewById<NumberPicker>(R.id.npDay)
        val npWeek = view.findViewById<NumberPicker>(R.id.npWeek)
        val btnOk = view.findViewById<TextView>(R.id.btnConfirm)
        val btnCa = view.findViewById<TextView>(R.id.btnCancel)
        val tvPreview = view.findViewById<TextView>(R.id.tvWheelPreview)
        val today = LocalDate.now()
        view.findViewById<TextView>(R.id.tvWheelTitle).text =
            when (periodType) { "WEEK" -> "看哪一周的账"; "MONTH" -> "看哪个月的账"; else -> "看哪一天的账" }

        // 屏蔽滚轮的输入框焦点；Android 10+ 再调整字色、分割线和字号
        listOf(npYear, npMonth, npDay, npWeek).forEach { picker ->
            picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CoordinatorCompat.applyTextColor(picker)
                CoordinatorCompat.removeSelectionDivider(picker)
                // On Android 10+ NumberPicker.setTextSize takes pixels, so 22 is multiplied by
                // scaledDensity to act as 22sp.
                picker.setTextSize(22f * context.resources.displayMetrics.scaledDensity)
            }
        }

        val dlg = PlatformDialogs.createBottomSheet(context, view)
        val weekNames = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

        // 往年可选满一年的周数，今年只到本周
        fun wnUpdate(picker: NumberPicker, year: Int) {
            // Earlier week-based years allow every week that weeksInYear reports, while the
            // current one stops at this week, so in ISO week 20 the range is 1..20.
            val (min, max) = if (year < LocalDate.now().get(WeekFields.ISO.weekBasedYear())) 1 to DatePickerHelper.weeksInYear(year)
            else 1 to LocalDate.now().get(WeekFields.ISO.weekOfWeekBasedYear())
            // Labels are cleared before the range changes so the old label array is never applied
            // to a different range; the value is then clamped and fresh labels are set.
            picker.displayedValues = null; picker.minValue = min; picker.maxValue = max
            if (picker.value < min) picker.value = min
            if (picker.value > max) picker.value = max
            picker.displayedValues = (min..max).map { "第$it" + "周" }.toTypedArray()
        }

        fun monthUpdate(picker: NumberPicker, year: Int) {
            val lastDay = DatePickerHelper.previousDay(today)
            // The newest selectable month is the month of previousDay(today); earlier years allow
            // all twelve.
            val (min, max) = if (year < lastDay.year) 1 to 12 else 1 to lastDay.monthValue
            picker.displayedValues = null; picker.minValue = min; picker.maxValue = max
            if (picker.value < min) picker.value = min
            if (picker.value > max) picker.value = max
            picker.displayedValues = (min..max).map { "$it" + "月" }.toTypedArray()
        }

        fun dayUpdate(picker: NumberPicker, year: Int, month: Int) {
            val lastDay = DatePickerHelper.previousDay(today)
            val ym = YearMonth.of(year, month)
            val length = ym.lengthOfMonth()
            // Months before the bound month offer every day, while the bound month stops at the
            // bound's day, capped by the month length; no labels are set, so plain numbers show.
            val (min, max) = if (ym < YearMonth.from(lastDay)) 1 to length
            else 1 to lastDay.dayOfMonth.coerceAtMost(length)
            picker.displayedValues = null; picker.minValue = min; picker.maxValue = max
            if (picker.value < min) picker.value = min
            if (picker.value > max) picker.value = max
        }

        fun preview() {
            tvPreview.text = when (periodType) {
                "WEEK" -> "将查看 ${npYear.value}年 第${npWeek.value}周"
                "MONTH" -> "将查看 ${npYear.value}年${npMonth.value}月"
                else -> runCatching {
                    // LocalDate.of throws for a combination that is not a real date, and
                    // runCatching turns that into an empty preview; weekNames is indexed by
                    // dayOfWeek 1..7 minus one.
                    val date = LocalDate.of(npYear.value, npMonth.value, npDay.value)
                    "将查看 ${date.year}年${date.monthValue}月${date.dayOfMonth}日 " +
                        weekNames[date.dayOfWeek.value - 1]
                }.getOrDefault("")
            }
        }

        if (periodType == "WEEK") {
            npMonth.visibility = android.view.View.GONE
            npDay.visibility = android.view.View.GONE
            npWeek.visibility = android.view.View.VISIBLE

            // The week-based year can differ from the calendar year around New Year; for example,
            // 31 December 2024 lies in week 1 of 2025.
            val yr = 2024 to LocalDate.now().get(WeekFields.ISO.weekBasedYear())
            npYear.minValue = yr.first; npYear.maxValue = yr.second

            val t = today.plusWeeks(currentOffset.toLong())
            val iy = t.get(WeekFields.ISO.weekBasedYear())
            val iw = t.get(WeekFields.ISO.weekOfWeekBasedYear())

            // The week range is set for iy before npWeek.value is assigned, so the value is
            // checked against that year's range rather than the picker's previous one.
            wnUpdate(npWeek, iy)
            npYear.value = iy.coerceIn(npYear.minValue, npYear.maxValue)
            npWeek.value = iw.coerceIn(1, DatePickerHelper.weeksInYear(iy))
            valueListeners[npYear] = NumberPicker.OnValueChangeListener { _, _, newVal -> wnUpdate(npWeek, newVal) }
            btnOk.setOnClickListener {
                val fields = WeekFields.ISO
                // 1 月 4 日总在该年的第 1 周内
                val picked = LocalDate.of(npYear.value, 1, 4)
                    .with(fields.weekOfWeekBasedYear(), npWeek.value.toLong())
                    .with(fields.dayOfWeek(), 1L)
                val current = today.with(fields.dayOfWeek(), 1L)
                // Both dates are Mondays, so the difference divides by 7 exactly: on Wednesday
                // 2024-05-15, current is 2024-05-13 and week 18 of 2024 gives 2024-04-29, so the
                // offset is -14/7 = -2.
                val offset = ((picked.toEpochDay() - current.toEpochDay()) / 7).toInt()
                // dismiss() does not fire the cancel listener set below, so confirming never also
                // reports a cancel.
                dlg.dismiss()
                onConfirm(offset)
            }
        } else if (periodType == "MONTH") {
            npDay.visibility = android.view.View.GONE
            npWeek.visibility = android.view.View.GONE

            val yr = 2024 to DatePickerHelper.previousDay(today).year
            npYear.minValue = yr.first; npYear.maxValue = yr.second

            val lm = YearMonth.from(DatePickerHelper.previousDay(today))
            val tm = YearMonth.from(today.plusMonths(currentOffset.toLong()))
            // The start is today plus currentOffset months, but never later than the bound month,
            // so a forward offset opens on the last selectable month.
            val focus = if (tm <= lm) tm else lm
            val fy = focus.year.coerceIn(npYear.minValue, npYear.maxValue)
            monthUpdate(npMonth, fy)
            npYear.value = fy
            npMonth.value = focus.monthValue.coerceIn(npMonth.minValue, npMonth.maxValue)
            valueListeners[npYear] = NumberPicker.OnValueChangeListener { _, _, newVal -> monthUpdate(npMonth, newVal) }
            btnOk.setOnClickListener {
                // For example, choosing November 2023 in February 2024 gives (2023-2024)*12 +
                // (11-2) = -3.
                val offset = ((npYear.value - today.year) * 12) + (npMonth.value - today.monthValue)
                dlg.dismiss()
                onConfirm(offset)
            }
        } else {
            npWeek.visibility = android.view.View.GONE

            val yr = 2024 to DatePickerHelper.previousDay(today).year
            npYear.minValue = yr.first; npYear.maxValue = yr.second
            val lastDay = DatePickerHelper.previousDay(today)
            // Here currentOffset counts days, and a start date beyond the bound is pulled back to
            // the bound.
            val t = today.plusDays(currentOffset.toLong()).let { if (it.isAfter(lastDay)) lastDay else it }
            val iy = t.year.coerceIn(npYear.minValue, npYear.maxValue)
            npYear.value = iy

            // Ranges are filled year, then month, then day, because each range depends on the
            // value chosen above it.
            monthUpdate(npMonth, iy)
            npMonth.value = t.monthValue.coerceIn(npMonth.minValue, npMonth.maxValue)

            dayUpdate(npDay, iy, npMonth.value)
            npDay.value = t.dayOfMonth.coerceIn(npDay.minValue, npDay.maxValue)

            // A year change clamps the month first and only then recomputes the days from the
            // clamped month, so the day range always matches the month actually shown.
            valueListeners[npYear] = NumberPicker.OnValueChangeListener { _, _, newVal ->
                monthUpdate(npMonth, newVal)
                dayUpdate(npDay, newVal, npMonth.value)
            }
            valueListeners[npMonth] = NumberPicker.OnValueChangeListener { _, _, newVal ->
                dayUpdate(npDay, npYear.value, newVal)
            }
            btnOk.setOnClickListener {
                // The offset is the difference in epoch days between the picked date and today,
                // for example -1 for the day before today.
                val offset = (LocalDate.of(npYear.value, npMonth.value, npDay.value).toEpochDay() - today.toEpochDay()).toInt()
                dlg.dismiss()
                onConfirm(offset)
            }
        }

        btnCa.setOnClickListener { dlg.dismiss(); onCancel() }
        // The back key or a tap outside cancels the sheet, and that cancel is also reported
        // through onCancel.
        dlg.setOnCancelListener { onCancel() }

        // These listeners are built only after valueListeners is filled, because chainListener
        // reads the map once when it is called; a wheel without an entry only refreshes the
        // preview.
        npYear.setOnValueChangedListener(chainListener(npYear, ::preview))
        npMonth.setOnValueChangedListener(chainListener(npMonth, ::preview))
        npDay.setOnValueChangedListener(chainListener(npDay, ::preview))
        npWeek.setOnValueChangedListener(chainListener(npWeek, ::preview))

        // Setting wheel values in code does not call their change listeners, so the preview is
        // filled once here.
        preview()
        dlg.show()
    }

    /**
     * The companion can reach the private onCancel, so these helpers take the picker explicitly.
     */
    companion object {
        /** Cancel button: closes the sheet and reports the cancel. */
        fun dismissAndCancel(dialog: BottomSheetDialog, picker: WheelDatePickerDialog) {
            dialog.dismiss()
            picker.onCancel()
        }

        /** Sheet cancelled (back key or a tap outside): reports the cancel. */
        @JvmStatic
        fun cancelSelection(picker: WheelDatePickerDialog) {
            picker.onCancel()
        }
    }

    fun chainListener(
        picker: NumberPicker,
        action: () -> Unit
    ): NumberPicker.OnValueChangeListener {
        val delegate = valueListeners[picker]
        // The delegate runs before the action so that dependent ranges are already clamped when
        // preview() reads the wheels.
        return NumberPicker.OnValueChangeListener { p, oldVal, newVal ->
            delegate?.onValueChange(p, oldVal, newVal)
            action()
        }
    }
}
