package com.elralio.aide.ui.feedback

class HistoryListCollector(
    private val thisFragment: FeedbackHistoryFragment
) {
    /**
     * Renders each history page into the list. Suspends until the calling coroutine is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.history.collect(FeedbackHistoryEmitter(thisFragment))
    }
}
