package com.elralio.aide.ui.order

// Schedules a retry once the fragment is ready.
class ReadyRefreshAction(
    private val fragment: OrderRecognitionFragment,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment isn't ready; no retry is queued then.
        if (fragment.isViewAlive()) {
            val retryAction = RetryActionLambda(fragment)
            fragment.runWhenReady(retryAction)
        }
    }
}
