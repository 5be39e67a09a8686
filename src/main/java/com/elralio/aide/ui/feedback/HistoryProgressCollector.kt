package com.elralio.aide.ui.feedback

class HistoryProgressCollector(
    private val thisFragment: FeedbackHistoryFragment
) {
    /**
     * Shows the progress bar while history loads. Suspends until the calling coroutine is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.loading.collect(HistoryProgressEmitter(thisFragment))
    }
}
