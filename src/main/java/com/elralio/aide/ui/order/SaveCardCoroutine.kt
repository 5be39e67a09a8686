/*
 * Swaps the card's saved-to-cloud suffix for the batch's pending notice. It then refreshes the
 * card's row only if the view is alive and it is listed, and re-persists it only when dbId is
 * positive.
 */
package com.elralio.aide.ui.order

internal fun saveCard(
    cardMsg: ChatMessage,
    batch: String,
    fragment: OrderRecognitionFragment,
) {
    cardMsg.text = cardMsg.text.replace(
        "。已安全存入云端 ✅",
        ChatSummaryParser.buildPendingNotice(batch)
    )
    if (fragment.isViewAlive()) {
        fragment.chatMessages.indexOf(cardMsg)
            .takeIf { it >= 0 }
            ?.let { pos ->
                pos.let { fragment.chatAdapter.notifyItemChanged(it) }
            }
    }
    if (cardMsg.dbId > 0) fragment.persistMessage(cardMsg)
}
