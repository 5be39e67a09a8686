package com.elralio.aide.ui.feedback

class DetailProgressCollector(
    private val thisFragment: FeedbackDetailFragment
) {
    /**
     * Shows the progress bar while the detail loads. Suspends until the calling coroutine is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.loading.collect(ProgressVisibilityCollector(thisFragment))
    }
}
