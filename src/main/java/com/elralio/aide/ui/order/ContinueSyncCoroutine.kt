/*
 * Runs the post-submit cloud sync for the saved orders on the IO dispatcher, then patches the chat
 * summary card on Main. When the server reports incomplete or unstored orders, the card's order
 * lines are rebuilt, and the success ending is swapped for a warning with the unstored count. When
 * the sync queued a batch and the card still ends with the success phrase, that batch is attached
 * to the card.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * Cancellation propagates. Any other exception from sync or card updates is only logged, so a
 * failed sync never reaches the user here.
 */
internal suspend fun OrderRecognitionFragment.continueSync(
    dedupResult: SubmitResult,
    cardMsg: ChatMessage?,
    mergedOrders: List<Order>
) {
    try {
        val viewModel = submitViewModel
        // Null savedOrders becomes an empty list, so the sync still runs with no orders instead of
        // failing.
        val allOrders = dedupResult.savedOrders ?: emptyList()
        val traceBatchId = UUID.randomUUID().toString()
        val syncResult = withContext(Dispatchers.IO) {
            syncOrdersCoroutine(allOrders, viewModel, traceBatchId)
        }
        // With both server counts at zero the card text is left untouched.
        if (cardMsg != null && (syncResult.serverIncompleteCount > 0 || syncResult.serverNotStoredCount > 0)) {
            // Wait up to 3 s for the card to receive its database id
            var attempt = 0
            // Polls every 100 ms for at most 30 tries; if no id arrives, the update proceeds
            // anyway.
            while (cardMsg.dbId <= 0L && attempt < 30) {
                delay(100L)
                attempt++
            }
            val orderMap = (dedupResult.savedOrders ?: emptyList()).associateBy { it.orderId }
            // Orders follow the merged list's sorted order, but each takes its saved version by
            // orderId when one exists.
            val orderedOrders =
                mergedOrders.sortedWith(SortComparator(0))
                    .map { orderMap[it.orderId] ?: it }
            val base = ChatSummaryParser.fillOrderLines(cardMsg.text, ArrayList(orderedOrders))
            val stripped = when {
                // For example, a count of 2 puts 2 into the warning; if the text lacks that exact
                // ending, replace changes nothing.
                syncResult.serverNotStoredCount > 0 -> base.replace(
                    "。已安全存入云端 ✅",
                    "。有 ${syncResult.serverNotStoredCount} 单服务器没收下，算账页暂时看不到，请在下方核对 ⚠️"
                )
                else -> base
            }
            withContext(Dispatchers.Main) { updateCardText(cardMsg, stripped) }
        }
        val queuedBatchId = syncResult.queuedBatchId
        // The ending check reads cardMsg.text after any rewrite above.
        if (queuedBatchId != null && cardMsg != null && cardMsg.text.endsWith("。已安全存入云端 ✅")) {
            // Wait up to 3 s for the card to receive its database id
            var attempt = 0
            while (cardMsg.dbId <= 0L && attempt < 30) {
                delay(100L)
                attempt++
            }
            withContext(Dispatchers.Main) {
                attachQueuedBatch(cardMsg, queuedBatchId)
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so the general catch below never swallows coroutine cancellation.
        throw e
    } catch (e: Exception) {
        Log.e("OrderRecognitionFrag", "继续按钮: 网络同步失败: ${e.message}")
    }
}
