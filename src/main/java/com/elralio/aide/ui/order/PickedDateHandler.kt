/*
 * Handles a picked date by clearing any date filter, applying the new date, then reloading
 * messages.
 */
package com.elralio.aide.ui.order

internal class PickedDateHandler(private val fragment: OrderRecognitionFragment) : (String) -> Unit {
    override fun invoke(date: String) {
        fragment.clearDateFilter()
        fragment.applyDateFilter(date)
        fragment.reloadMessages()
    }
}
