/*
 * A () -> Unit that reloads the fragment's cost periods when invoked.
 */
package com.elralio.aide.ui.profit

class FragmentRefreshAction(private val fragment: ProfitCalculationFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadCostPeriods()
    }
}
