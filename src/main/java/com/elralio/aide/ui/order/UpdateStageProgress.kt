package com.elralio.aide.ui.order

private fun OrderRecognitionFragment.updateStageProgress(stage: String, current: Int, total: Int) {
    val b = peekBinding()
    if (b == null || !x()) return

    // The first call creates the progress view, and later calls update it in place.
    if (peekProgressView() == null) {
        showProgress(stage, current, total)
    } else {
        updateProgress(stage, current, total)
    }
}
