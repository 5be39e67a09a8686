/*
 * A no-argument callback that shows a short toast and reloads the fragment's period, but only
 * while the fragment's binding still exists.
 */
package com.elralio.aide.ui.profit

import android.widget.Toast

internal class CostSavedCallback(
    private val fragment: AdviceFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.binding != null) {
            Toast.makeText(fragment.requireContext(), "成本已保存，正在重新体检", Toast.LENGTH_SHORT).show()
            fragment.reloadPeriod()
        }
    }
}
