/*
 * Feeds each view model UI state to an AskStateCollector for the fragment.
 */
package com.elralio.aide.ui.knowledge

class CollectAskStateJob(
    private val fragment: AskFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel.uiState.collect(AskStateCollector(fragment))
    }
}
