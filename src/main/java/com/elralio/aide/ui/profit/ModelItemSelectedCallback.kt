/*
 * Shows the tooltip for the model's hour bucket at a selected index, ignoring out-of-range
 * indices.
 */
package com.elralio.aide.ui.profit

internal class ModelItemSelectedCallback(
    private val model: CockpitModel,
    private val fragment: AdviceFragment,
) : Function1<Int, Unit> {
    override fun invoke(idx: Int) {
        val bucket = model.hours.getOrNull(idx) ?: return
        fragment.updateHourTooltip(bucket)
    }
}
