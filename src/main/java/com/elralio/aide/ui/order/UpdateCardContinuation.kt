/*
 * Sets a chat card's text, refreshes its adapter row when the chat is ready and the card is
 * listed, and persists cards with positive ids.
 */
package com.elralio.aide.ui.order

import kotlin.jvm.internal.Ref

internal fun OrderRecognitionFragment.updateCard(cardMsg: ChatMessage, t: Ref.ObjectRef<String>) {
    cardMsg.text = t.element
    if (isChatReady()) {
        chatMessages.indexOf(cardMsg).takeIf { it >= 0 }?.let { idx -> chatAdapter.notifyItemChanged(idx) }
    }
    if (cardMsg.dbId > 0) {
        persistMessage(cardMsg)
    }
}
