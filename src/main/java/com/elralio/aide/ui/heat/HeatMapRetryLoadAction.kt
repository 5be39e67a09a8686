/*
 * Callable retry action that reloads the activity's overview data when invoked.
 */
package com.elralio.aide.ui.heat

class HeatMapRetryLoadAction(
    private val activity: HeatMapActivity,
) : () -> Unit {
    override fun invoke() {
        activity.reloadOverview()
    }
}
