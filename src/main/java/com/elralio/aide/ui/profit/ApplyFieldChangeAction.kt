/*
 * Callback that stores a new acq choice in ProfitState and redraws the cost panel through
 * CostEstimateSheet.refreshCostPanel. It runs the same steps as the energy switch and passes the
 * same captured views and Ref holders, so either change leaves the panel in a consistent state.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/** 切换 acq 选项后清空错误并重建成本面板 */
class ApplyFieldChangeAction(
    private val st: ProfitState,
    private val v: String,
    private val errors: Ref.ObjectRef<MutableMap<String, String>>,
    private val rowAcq: LinearLayout,
    private val rowEnergy: LinearLayout,
    private val acqFields: LinearLayout,
    private val ctx: Context,
    private val energySection: View,
    private val save: TextView,
    private val energyFields: LinearLayout,
    private val askFrom: Boolean,
    private val rowFrom: LinearLayout,
    private val fromChoice: Ref.ObjectRef<String>,
    private val fromDate: Ref.ObjectRef<LocalDate>,
    private val c: MonthContext,
    private val today: LocalDate,
    private val recalcHint: TextView,
    private val periodBox: LinearLayout,
    private val d: Float,
    private val onFieldEdited: Ref.ObjectRef<() -> Unit>,
    private val electricShare: Double,
    private val estimate: TextView,
) : () -> Unit {
    override fun invoke() {
        // This is set before refreshCostPanel runs because the rebuild receives st and lays out
        // the acq fields from it.
        st.acq = v
        // Errors from the previous choice are dropped by swapping in a new empty map, not by
        // clearing the old one in place.
        errors.element = mutableMapOf()
        CostEstimateSheet.refreshCostPanel(
            rowAcq, rowEnergy, st, acqFields, ctx, energySection, save, errors, energyFields, askFrom,
            rowFrom, fromChoice, fromDate, c, today, recalcHint, periodBox, d, onFieldEdited, electricShare,
            estimate,
        )
    }
}
