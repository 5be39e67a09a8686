/*
 * Saves one chat message to the database. It first serializes the image URIs and orders to JSON
 * text. A message with a positive dbId updates its row; otherwise a new row is inserted and the
 * returned id is kept, so later calls update that row.
 */
package com.elralio.aide.ui.order

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.google.gson.Gson
import com.elralio.aide.data.model.ChatMessageEntity
import org.json.JSONArray

internal suspend fun OrderRecognitionFragment.persistChatMessage(msg: ChatMessage) {
    try {
        val imageUrisJson = JSONArray().apply {
            msg.imageUris.forEach { put(it.toString()) }
        }.toString()

        val ordersJson = msg.orders?.let { list ->
            val gson = Gson()
            // Gson turns each order into a JSON string and those strings become the array
            // elements, so the stored array holds strings, not objects. A null orders list is
            // stored as the text "null".
            JSONArray(list.map { gson.toJson(it) }).toString()
        } ?: "null"

        if (msg.dbId > 0) {
            // 更新已有记录
            chatMessageDao.updateExisting(
                id = msg.dbId,
                type = msg.type.name,
                text = msg.text,
                imageUrisJson = imageUrisJson,
                persistedImageUrlsJson = "[]",
                ordersJson = ordersJson,
                isArchived = msg.isArchived,
                imageStatus = msg.imageStatus
            )
        } else {
            // 插入新记录
            val entity = ChatMessageEntity(
                id = 0L,
                type = msg.type.name,
                text = msg.text,
                imageUrisJson = imageUrisJson,
                ordersJson = ordersJson,
                isArchived = msg.isArchived,
                imageStatus = msg.imageStatus
            )
            // The id returned by the insert becomes dbId, which sends the next save for this
            // message down the update path.
            msg.dbId = chatMessageDao.insert(entity)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Cancellation propagates; other failures are only logged, and after a failed insert dbId
        // keeps its old value.
        Log.e("OrderRecognitionFrag", "持久化聊天消息失败: ${e.message}")
    }
}
