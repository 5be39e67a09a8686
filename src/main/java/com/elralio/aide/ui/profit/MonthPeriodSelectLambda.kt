/*
 * Handles the "this month" shortcut. It sets the shared choice ref to "month" and the start date
 * to the first day of today's month. It then re-renders the period section through
 * CostEstimateSheet.renderPeriods with the values captured at construction. Both Ref holders are
 * shared, so the renderer reads the new values.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.time.LocalDate

/**
 * 文件功能：「本月」快捷项回调，起始日期设为当月 1 号并重绘周期区域。
 */
class MonthPeriodSelectLambda(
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
) : Function0<Unit> {
    override fun invoke() {
        fromChoice.element = "month"
        fromDate.element = today.withDayOfMonth(1)
        CostEstimateSheet.renderPeriods(scale, context, rowFrom, periodBox, recalcHint, periodState, stateHolder, today, fromChoice, fromDate, askFrom)
    }
}
