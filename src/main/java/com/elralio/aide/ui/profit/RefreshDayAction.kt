/*
 * Callback that opens the profit fragment's order list for its stored day start.
 */
package com.elralio.aide.ui.profit

class RefreshDayAction(
    private val fragment: ProfitCalculationFragment,
    private val dayStart: Long,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateToOrdersForDay(dayStart)
    }
}
