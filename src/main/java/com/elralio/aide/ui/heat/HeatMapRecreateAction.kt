/*
 * Callable action that recreates the given heat map activity when invoked.
 */
package com.elralio.aide.ui.heat

class HeatMapRecreateAction(
    private val activity: HeatMapActivity,
) : () -> Unit {
    override fun invoke() {
        activity.recreate()
    }
}
