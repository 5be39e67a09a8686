/*
 * Reacts to a retry flag by cancelling any pending retry, resetting retry state, hiding the button
 * and resuming recognition.
 */
package com.elralio.aide.ui.order

import android.view.View

internal class RetryStateLambda(val fragment: OrderRecognitionFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // False and null are both ignored.
        if (value == true) {
            fragment.retryRunnable?.let { fragment.binding.root.removeCallbacks(it) }
            fragment.resetRetryState()
            fragment.binding.btnRetry.visibility = View.GONE
            fragment.resumeRecognition()
        }
    }
}
