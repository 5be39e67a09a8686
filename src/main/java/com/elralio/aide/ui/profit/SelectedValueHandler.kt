/*
 * Callback for a chosen period offset: it stores the offset on AdviceFragment, refreshes the
 * period buttons, then reloads that period.
 */
package com.elralio.aide.ui.profit

class SelectedValueHandler(owner: AdviceFragment) : (Int) -> Unit {
    private val fragment: AdviceFragment

    init {
        fragment = owner
    }

    override fun invoke(p: Int) {
        fragment.offset = p
        fragment.updatePeriodButtons()
        fragment.reloadPeriod()
    }
}
