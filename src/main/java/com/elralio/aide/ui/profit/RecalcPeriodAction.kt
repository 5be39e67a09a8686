/*
 * Packages the arguments of one period re-render into a no-argument function, so it can be passed
 * wherever a () -> Unit callback is expected. Each invoke forwards every stored value unchanged to
 * OrderFeeReporter.renderPeriods.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import kotlin.jvm.internal.Ref

private class RecalcPeriodAction(
    private val d: Float,
    private val context: Context,
    private val rowFrom: LinearLayout,
    private val periodBox: LinearLayout,
    private val recalcHint: TextView,
    private val calc: ProfitCalcInputs,
    private val state: PeriodState,
    private val today: LocalDate,
    private val fromChoice: Ref.ObjectRef<Any?>,
    private val fromDate: Ref.ObjectRef<LocalDate?>,
    private val askFrom: Boolean
) : () -> Unit {
        /**
         * The Ref.ObjectRef holders are passed as the boxes themselves, so each call sees whatever
         * fromChoice and fromDate hold at that moment.
         */
        override fun invoke() {
            OrderFeeReporter.renderPeriods(d = d, context = context, rowFrom = rowFrom,
                periodBox = periodBox, recalcHint = recalcHint, calc = calc, state = state,
                today = today, fromChoice = fromChoice, fromDate = fromDate, askFrom = askFrom)
        }
    }
