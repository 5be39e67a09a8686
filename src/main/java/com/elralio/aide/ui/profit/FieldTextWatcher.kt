/*
 * TextWatcher that copies each edit of one form field into ProfitState.values under the field's
 * key, then recomputes the cost summary and runs the edit callback.
 */
package com.elralio.aide.ui.profit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlin.jvm.internal.Ref

class FieldTextWatcher(
    private val st: ProfitState,
    private val f: FieldSpec,
    private val onFieldEdited: Ref.ObjectRef<() -> Unit>,
    private val c: MonthContext,
    private val electricShare: Double,
    private val estimate: TextView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, i: Int, a: Int, b: Int) {}
    override fun afterTextChanged(s: Editable?) {
        st.values[f.key] = s?.toString().orEmpty()
        CostEstimateSheet.updateCostSummary(st, c, electricShare, estimate)
        // The callback is read from the Ref on every change, so a callback swapped in after
        // attachment is the one that runs.
        onFieldEdited.element.invoke()
    }
    override fun onTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {}
}
