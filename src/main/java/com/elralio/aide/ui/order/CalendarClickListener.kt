/*
 * Handles a calendar tap by changing a shared holder and then calling a shared render callback,
 * which must be set first or the tap throws. Mode 0 steps the shown month forward, and any other
 * mode stores day as the selection.
 */
package com.elralio.aide.ui.order

import android.view.View
import java.time.LocalDate
import java.time.YearMonth
import kotlin.jvm.internal.Ref

class CalendarClickListener(
    val state: Ref.ObjectRef<Any?>,
    val day: LocalDate,
    val render: Ref.ObjectRef<(() -> Unit)?>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // Move the shown month forward, but not past the month of the given day
            0 -> {
                // State must hold a YearMonth here or the cast throws; shown March with day in May
                // advances to April, while shown May stays put.
                if ((state.element as YearMonth).isBefore(YearMonth.from(day))) {
                    state.element = (state.element as YearMonth).plusMonths(1)
                    invokeRender()
                }
            }
            // Select the given day
            else -> {
                state.element = day
                invokeRender()
            }
        }
    }

    private fun invokeRender() {
        val action = render.element
            ?: throw UninitializedPropertyAccessException("lateinit property render has not been initialized")
        action.invoke()
    }
}
