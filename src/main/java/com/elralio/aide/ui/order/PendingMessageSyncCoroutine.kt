/*
 * Resolves pending-upload notices in chat messages. For each message that names a batch, it loads
 * that batch's retry items on the IO dispatcher. Once none are PENDING, it swaps the notice for a
 * result suffix, saves the message and refreshes its row.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.RetryQueueItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderRecognitionFragment.syncPendingMessages(pendingMsgs: List<ChatMessage>) {
    for (msg in pendingMsgs) {
        val batchId = ChatSummaryParser.extractPendingBatch(msg.text) ?: continue
        val items: List<RetryQueueItem> = withContext(Dispatchers.IO) { loadRetryBatch(batchId) }
        // 队列为空或仍有 PENDING 项时，消息保持原状
        if (items.isEmpty() || items.any { it.status == "PENDING" }) continue
        // The success text needs every item COMPLETED; any other mix of statuses, once nothing is
        // PENDING, gives the failure text.
        val suffix = if (items.all { it.status == "COMPLETED" }) {
            "。已安全存入云端 ✅"
        } else {
            "。同步异常：服务器没收下这批订单，请重新上传这批截图"
        }
        msg.text = msg.text.replace(ChatSummaryParser.buildPendingNotice(batchId), suffix)
        persistMessage(msg)
        if (isViewAlive()) {
            // A message no longer in chatMessages yields -1, so no row is refreshed.
            val index = chatMessages.indexOf(msg).takeIf { it >= 0 }
            if (index != null) {
                chatAdapter.notifyItemChanged(index)
            }
        }
    }
}
