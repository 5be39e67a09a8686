/*
 * Shows the trend tooltip, with the model's value label, for the trend point at a selected index;
 * out-of-range indices are ignored.
 */
package com.elralio.aide.ui.profit

internal class ModelRowSelectedCallback(
    private val model: CockpitModel,
    private val fragment: AdviceFragment,
) : Function1<Int, Unit> {
    override fun invoke(idx: Int) {
        val point = model.trendPoints.getOrNull(idx) ?: return
        fragment.updateTrendTooltip(
            point,
            model.trendValueLabel,
        )
    }
}
