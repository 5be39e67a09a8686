package com.elralio.aide.ui.feedback

class DetailContentCollector(
    private val thisFragment: FeedbackDetailFragment
) {
    /**
     * Renders each loaded detail into the page. Suspends until the calling coroutine is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.detail.collect(FeedbackDetailEmitter(thisFragment))
    }
}
