/*
 * Passes every draft-order value from the view model to a DraftPreviewCollector.
 */
package com.elralio.aide.ui.order

/** 收集 ViewModel 的草稿状态流 */
internal class OrderStateCollector(
    private val fragment: OrderRecognitionFragment,
) {
    suspend fun collectDrafts() {
        // collect suspends until the flow ends or is cancelled.
        fragment.viewModel.draftOrders.collect(DraftPreviewCollector(fragment))
    }
}
