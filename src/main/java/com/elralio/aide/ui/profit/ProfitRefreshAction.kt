/*
 * Callback that reloads the fragment's cost periods when invoked.
 */
package com.elralio.aide.ui.profit

internal class ProfitRefreshAction(
    private val fragment: ProfitCalculationFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadCostPeriods()
    }
}
