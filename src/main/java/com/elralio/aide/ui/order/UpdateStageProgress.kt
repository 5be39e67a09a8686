/*
 * Reports stage progress while the view is alive. It creates the progress view on the first call
 * and updates it on later calls.
 */
package com.elralio.aide.ui.order

internal fun OrderRecognitionFragment.updateStageProgress(stage: String, current: Int, total: Int) {
    val b = _binding
    if (b == null || !isAdded) return

    if (peekProgressView() == null) {
        showProgress(stage, current, total)
    } else {
        updateProgress(stage, current, total)
    }
}
