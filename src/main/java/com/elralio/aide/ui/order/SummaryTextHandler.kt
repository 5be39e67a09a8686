/*
 * Appends a summary text to the fragment's chat, then notifies the adapter and scrolls to the new
 * last item. The message is typed REFUEL when mode is REFUEL and MILEAGE for any other stop type.
 * Nothing happens once the fragment's view is gone.
 */
package com.elralio.aide.ui.order

class SummaryTextHandler(
    private val fragment: OrderRecognitionFragment,
    private val mode: StopType
) : (String) -> Unit {
    override fun invoke(summaryText: String) {
        if (fragment.isViewAlive()) {
            val type = if (mode == StopType.REFUEL) RecognitionSource.REFUEL else RecognitionSource.MILEAGE
            fragment.chatMessages.add(
                ChatMessage(
                    type,
                    summaryText
                )
            )
            // size - 1 is the position of the message just added.
            fragment.chatAdapter.notifyItemInserted(fragment.chatMessages.size - 1)
            fragment.binding
                .rvChat
                .scrollToPosition(fragment.chatMessages.size - 1)
            fragment.scrollToBottom()
        }
    }
}
