package com.elralio.aide.ui.profit

internal class YearPickedCallback(
    private val fragment: ProfitCalculationFragment,
) : Function1<Int, Unit> {
    override fun invoke(year: Int) {
        // The picked value is stored as the active range's offset; the period label updates before
        // stats are fetched.
        fragment.setRangeOffset(year)
        fragment.updateDateSelector()
        fragment.loadStats(true)
    }
}
