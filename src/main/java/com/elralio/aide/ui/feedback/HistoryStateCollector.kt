package com.elralio.aide.ui.feedback

class HistoryStateCollector(
    private val thisFragment: FeedbackHistoryFragment
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.historyState.collect(HistoryStateEmitter(thisFragment))
    }
}
