/*
 * Suspends while handing each vlErrorEvent emission to an ExceptionEventCollector for this
 * fragment.
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.collectState() {
    viewModel.vlErrorEvent.collect(ExceptionEventCollector(this))
}
