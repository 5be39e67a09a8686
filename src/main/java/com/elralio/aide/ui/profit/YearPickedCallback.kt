package com.elralio.aide.ui.profit

internal class YearPickedCallback(
    private val fragment: ProfitCalculationFragment,
) : Function1<Int, Unit> {
    override fun invoke(year: Int) {
        // The year is stored as rangeOffset; the period reloads before stats are fetched.
        fragment.rangeOffset = year
        fragment.reloadPeriod()
        fragment.loadStats(true)
    }
}
