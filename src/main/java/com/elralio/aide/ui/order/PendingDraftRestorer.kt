/*
 * Turns saved draft orders back into chat messages. Gson parses each entity's orderJson into an
 * Order, which is formatted into a line with its time and its start→end points. The line is then
 * appended to the fragment's chatMessages, persisted and announced to the adapter. Drafts whose
 * JSON fails to parse or yields null are skipped. finishRestore is called once after the loop,
 * even when the list is empty or every draft is skipped.
 */
package com.elralio.aide.ui.order

import com.google.gson.Gson
import com.elralio.aide.data.model.DraftOrderEntity
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PendingDraftRestorer(
    private val fragment: OrderRecognitionFragment,
    private val pendingDrafts: List<DraftOrderEntity>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (entity in pendingDrafts) {
            var order: Order? = null
            try {
                order = Gson()
                    .fromJson(
                        entity.orderJson,
                        Order::class.java
                    )
            } catch (e: Exception) {
            }
            if (order == null) continue
            // orderTime goes to Date as epoch milliseconds and is shown in the default locale and
            // time zone.
            val timeStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(Date(order.orderTime))
            val start = order.startPoint
            val end = order.endPoint
            val textParts = "🔴 之前点击了[稍后]的待确认订单：\n  $timeStr | ${start}→$end"
            val restoredMsg = ChatMessage(
                RecognitionSource.AI,
                textParts,
                emptyList<android.net.Uri>(), listOf(order), null, false, 0L, null
            )
            fragment.chatMessages.add(restoredMsg)
            fragment.persistMessage(restoredMsg)
            // size - 1 is the index of the message just added.
            fragment.chatAdapter.notifyItemInserted(fragment.chatMessages.size - 1)
        }
        fragment.finishRestore()
    }
}
