/*
 * While the view is alive, appends a progress chat message, stores its index in progressIndex,
 * notifies the adapter and scrolls down.
 */
package com.elralio.aide.ui.order

import kotlin.jvm.internal.Ref

suspend fun OrderRecognitionFragment.ScrollProgressCoroutine(
    progressMsg: ChatMessage,
    progressIndex: Ref.IntRef
) {
    if (isViewAlive()) {
        chatMessages.add(progressMsg)
        progressIndex.element = chatMessages.size - 1
        chatAdapter.notifyItemInserted(progressIndex.element)
        scrollToBottom()
    }
}
