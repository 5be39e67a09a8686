/*
 * Click handler for one day cell: it stores its date in the shared selected holder, moves the
 * shown month to that date's month and runs the shared render callback to redraw.
 */
package com.elralio.aide.ui.order

import android.view.View
import java.time.LocalDate
import java.time.YearMonth
import kotlin.jvm.internal.Ref

/**
 * 日期点击：选中并重渲染
 */
class DayClickListener(
    val selected: Ref.ObjectRef<LocalDate?>,
    val date: LocalDate,
    val shownMonth: Ref.ObjectRef<YearMonth?>,
    val render: Ref.ObjectRef<(() -> Unit)?>,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches do the same work, so kind has no effect on behaviour.
        when (kind) {
            0 -> {
                selected.element = date
                shownMonth.element = YearMonth.from(date)
                // render must be set in its holder before any click; a null holder throws
                // UninitializedPropertyAccessException instead of skipping the redraw.
                val action = render.element ?: throw UninitializedPropertyAccessException("render")
                action.invoke()
            }
            else -> {
                selected.element = date
                shownMonth.element = YearMonth.from(date)
                val action = render.element ?: throw UninitializedPropertyAccessException("render")
                action.invoke()
            }
        }
    }
}
