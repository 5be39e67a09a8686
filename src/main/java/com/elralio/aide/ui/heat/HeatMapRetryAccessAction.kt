/*
 * Callable retry action that reruns the activity's access check when invoked.
 */
package com.elralio.aide.ui.heat

class HeatMapRetryAccessAction(
    private val activity: HeatMapActivity,
) : () -> Unit {
    override fun invoke() {
        activity.loadAccess()
    }
}
