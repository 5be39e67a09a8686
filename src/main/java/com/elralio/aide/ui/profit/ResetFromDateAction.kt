/*
 * Action that resets the recalculation start to today and redraws the period display. It writes
 * the "today" choice and today's date into the shared Ref holders first, so renderPeriods, which
 * receives those holders, draws from the new choice.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/** 选择从今天起重新计算并刷新周期显示 */
class ResetFromDateAction(
    private val fromChoice: Ref.ObjectRef<String>,
    private val fromDate: Ref.ObjectRef<LocalDate>,
    private val today: LocalDate,
    private val askFrom: Boolean,
    private val rowFrom: LinearLayout,
    private val c: MonthContext,
    private val recalcHint: TextView,
    private val periodBox: LinearLayout,
    private val st: ProfitState,
    private val ctx: Context,
    private val d: Float,
) : () -> Unit {
    override fun invoke() {
        // Choice and date are both overwritten before rendering so the two holders agree, with the
        // choice set to "today" and the date set to today.
        fromChoice.element = "today"
        fromDate.element = today
        CostEstimateSheet.renderPeriods(
            d = d,
            ctx = ctx,
            rowFrom = rowFrom,
            periodBox = periodBox,
            recalcHint = recalcHint,
            c = c,
            st = st,
            today = today,
            fromChoice = fromChoice,
            fromDate = fromDate,
            askFrom = askFrom,
        )
    }
}
