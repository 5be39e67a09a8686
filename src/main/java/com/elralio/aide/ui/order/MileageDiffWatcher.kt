/*
 * Text watcher that refreshes the mileage-difference hint after each edit of the watched field by
 * passing its constructor values unchanged to updateDiffHint.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import java.util.Calendar

class MileageDiffWatcher(
    private val mode: StopType,
    private val tvDiffHint: TextView?,
    private val startBaseline: kotlin.jvm.internal.u_2,
    private val etMileage: EditText?,
    private val ctx: Context,
    private val cal: Calendar
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    /**
     * Only the after-change hook does work, so the hint is computed from the final text; a null
     * Editable still triggers the update.
     */
    override fun afterTextChanged(sObj: Editable?) {
        updateDiffHint(mode, tvDiffHint, startBaseline, etMileage, ctx, cal)
    }
}
