package com.elralio.aide.ui.order

// Updates the progress chat entry while order details are being merged.
internal fun OrderRecognitionFragment.updateProgressEntry(progressMsg: ChatMessage, progressIdx: Int) {
    // Nothing changes unless ready; progressIdx must be this entry's current position.
    if (!isViewAlive()) return
    progressMsg.text = "订单详情并入中..."
    chatAdapter.notifyItemChanged(progressIdx)
    scrollToBottom()
}
