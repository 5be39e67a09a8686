/*
 * Collects the view model's error stream and hands each value to a HistoryStateEmitter for this
 * fragment.
 */
package com.elralio.aide.ui.feedback

class HistoryStateCollector(
    private val thisFragment: FeedbackHistoryFragment
) {
    suspend fun collectState() {
        thisFragment.viewModel.error.collect(HistoryStateEmitter(thisFragment))
    }
}
