/*
 * Feeds every UI state the view model emits into a UiStateCollector for this fragment.
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.collectState() {
    viewModel.uiState.collect(UiStateCollector(this))
}
