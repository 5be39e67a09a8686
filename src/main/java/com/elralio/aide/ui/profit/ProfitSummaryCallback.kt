/*
 * When the fragment has a pending save, shows the summary as a short toast and reloads stats with
 * false; otherwise it does nothing.
 */
package com.elralio.aide.ui.profit

import android.widget.Toast

class ProfitSummaryCallback(
    private val fragment: ProfitCalculationFragment,
) : (String) -> Unit {
    override fun invoke(summary: String) {
        if (fragment.pendingSave != null) {
            Toast.makeText(fragment.requireContext(), summary, Toast.LENGTH_SHORT).show()
            fragment.loadStats(false)
        }
    }
}
