package com.elralio.aide.ui.feedback

class FeedbackStateCollector(
    private val thisFragment: FeedbackEditFragment
) {
    /**
     * Passes each submitResult emission to SubmitResultEmitter until the caller is cancelled.
     */
    suspend fun collectState() {
        thisFragment.viewModel.submitResult.collect(SubmitResultEmitter(thisFragment))
    }
}
