/*
 * Shows the mileage loading message while order calculation runs and hides the inline ring when it
 * stops.
 */
package com.elralio.aide.ui.profit

class CalcProgressCallback(
    private val fragment: ProfitCalculationFragment,
) : (Boolean) -> Unit {
    override fun invoke(running: Boolean) {
        if (running) {
            fragment.showMileageLoading("订单里程计算中……")
        } else {
            fragment.hideInlineRing()
        }
    }
}
