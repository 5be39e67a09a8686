/*
 * Redraws a date picker from shared mutable state: the chosen day in selected, the month on
 * display in shownMonth, and the two fixed shortcut days. Each invoke marks which of the three
 * option views applies, refreshes the month title, the next-month button and the start label, then
 * rebuilds the day grid from scratch. Days up to and including yesterday get a
 * CalendarClickListener that receives selected and render, so a tap can change the selection and
 * trigger another redraw through the render ref.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.elralio.aide.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import kotlin.jvm.internal.Ref

class CalendarDatePickerUpdater(
    private val optY: View,
    private val selected: Ref.ObjectRef<LocalDate>,
    private val yesterday: LocalDate,
    private val optB: View,
    private val dayBefore: LocalDate,
    private val optO: View,
    private val tvOther: TextView,
    private val tvTitle: TextView,
    private val shownMonth: Ref.ObjectRef<YearMonth>,
    private val btnNext: ImageView,
    private val start: TextView,
    private val imageCount: Int,
    private val grid: GridLayout,
    private val context: Context,
    private val render: Ref.ObjectRef<*>,
    private val density: Float
) : () -> Unit {
    override fun invoke() {
        optY.setSelected(selected.element == yesterday)
        optB.setSelected(selected.element == dayBefore)
        // The third option is selected whenever the date matches neither shortcut, and tvOther
        // then shows that date's month and day, e.g. month 3 and day 5 give "3月5日".
        val isOther = selected.element != yesterday && selected.element != dayBefore
        optO.setSelected(isOther)
        tvOther.setText(
            if (isOther) {
                "${
                    selected.element
                        .monthValue
                }月${
                    selected.element
                        .getDayOfMonth()
                }日"
            } else {
                "在下面选"
            }
        )
        val ym = shownMonth.element
        tvTitle.setText("${ym.year}年${ym.monthValue}月")
        // Moving forward is allowed only while the shown month is earlier than yesterday's month,
        // so the grid can never move past the last pickable month; when it is not allowed, the
        // button is dimmed to 0.3 alpha.
        val canNext = ym.isBefore(YearMonth.from(yesterday))
        btnNext.setEnabled(canNext)
        btnNext.setAlpha(if (canNext) 1.0f else 0.3f)
        start.setText(
            "识别 ${selected.element.monthValue}月${selected.element.getDayOfMonth()}日 的 $imageCount 张截图"
        )
        // All cells are removed first; without this, each redraw would append another 42 cells.
        grid.removeAllViews()
        // Column offset of day 1 with Monday as column 0: DayOfWeek values run 1 to 7, so a month
        // starting on Wednesday gives 3 - 1 = 2 blank leading cells.
        val firstDow = ym.atDay(1).dayOfWeek.value - DayOfWeek.MONDAY.value
        var i = 0
        // 42 cells are six rows of seven, which fits any month: the largest offset 6 plus 31 days
        // needs only 37.
        while (i < 42) {
            // With offset 2, cell 2 is day 1. Values outside 1..lengthOfMonth stay as blank
            // padding cells with no text and no listener.
            val day = i - firstDow + 1
            val cell = TextView(context)
            cell.gravity = Gravity.CENTER
            cell.textSize = 15f
            cell.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            cell.setBackgroundResource(R.drawable.bg_b_day)
            if (day in 1..ym.lengthOfMonth()) {
                val d = ym.atDay(day)
                // Dates after yesterday are still drawn, but with their own color and no click
                // listener.
                val pickable = !d.isAfter(yesterday)
                cell.text = day.toString()
                cell.isSelected = d == selected.element
                cell.setTextColor(
                    if (d == selected.element) {
                        -16118510
                    } else if (pickable) {
                        -3682084
                    } else {
                        -12957865
                    }
                )
                // Bold is applied on top of the condensed typeface already set on the cell.
                if (d == selected.element) cell.setTypeface(
                    cell.typeface,
                    Typeface.BOLD
                )
                if (pickable) {
                    val monthValue = d.monthValue
                    cell.setContentDescription("${monthValue}月${day}日")
                    @Suppress("UNCHECKED_CAST")
                    cell.setOnClickListener(
                        CalendarClickListener(selected as Ref.ObjectRef<Any?>, d, render as Ref.ObjectRef<(() -> Unit)?>, 1)
                    )
                }
            }
            // The column weight of 1 together with width 0 makes the cells split each row evenly;
            // the height of 40 and the margin of 1 are scaled by density.
            val glp = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            )
            glp.width = 0
            glp.height = (40 * density).toInt()
            val m = (1 * density).toInt()
            glp.setMargins(m, m, m, m)
            grid.addView(cell, glp)
            i++
        }
    }
}
