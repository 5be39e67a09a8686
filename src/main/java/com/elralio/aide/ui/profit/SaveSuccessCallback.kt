/*
 * Only if the fragment still has a pending save, toasts a fixed saved message and reloads stats
 * with false.
 */
package com.elralio.aide.ui.profit

import android.widget.Toast

class SaveSuccessCallback(
    private val fragment: ProfitCalculationFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.pendingSave != null) {
            Toast.makeText(fragment.requireContext(), "已保存，利润已重新算好", Toast.LENGTH_SHORT).show()
            fragment.loadStats(false)
        }
    }
}
