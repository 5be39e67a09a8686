/*
 * Rebuilds the fragment's in-memory chat list from stored message rows once pending persistence
 * jobs finish. Each row is decoded leniently: an unknown type becomes AI, bad image JSON gives no
 * images, and bad order JSON gives null or drops single unreadable orders. Layout is suppressed
 * while the list is replaced. Then the adapter is refreshed, old history is trimmed on the IO
 * dispatcher, and onHistoryLoaded runs last.
 */
package com.elralio.aide.ui.order

import android.net.Uri
import com.google.gson.Gson
import com.elralio.aide.data.model.ChatMessageEntity
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun loadChatHistoryContinuation(fragment: OrderRecognitionFragment) {
    // Wait for pending writes before reading the stored history
    val iterator = fragment.persistJobs.toList().iterator()
    while (iterator.hasNext()) {
        iterator.next().join()
    }
    val entities: List<ChatMessageEntity> = withContext(Dispatchers.IO) { fragment.loadRecentMessages() }
    // Stops if the view went away during the suspended read, before binding or the message list is
    // touched.
    if (!fragment.isViewAlive()) {
        return
    }
    fragment.binding.rvChat.suppressLayout(true)
    fragment.chatMessages.clear()
    if (entities.isEmpty()) {
        fragment.showEmptyState()
        fragment.chatAdapter.notifyDataSetChanged()
        fragment.binding.rvChat.suppressLayout(false)
        return
    }
    for (entity in entities) {
        var source: RecognitionSource
        try {
            source = RecognitionSource.valueOf(entity.type)
        } catch (e: Exception) {
            source = RecognitionSource.AI
        }
        var uris: List<Uri>
        try {
            val urisJson = JSONArray(entity.imageUrisJson)
            val list = ArrayList<Uri>()
            for (i in 0 until urisJson.length()) {
                list.add(Uri.parse(urisJson.getString(i)))
            }
            uris = list
        } catch (e: Exception) {
            uris = emptyList()
        }
        var orders: List<Order>?
        try {
            val ordersJson = entity.ordersJson
            // A literal "null" string or a blank value means the row stored no order list, which
            // maps to null rather than to an empty list.
            if (ordersJson != "null" && !ordersJson.isBlank()) {
                val jsonArray = JSONArray(ordersJson)
                val list = ArrayList<Order>()
                for (i in 0 until jsonArray.length()) {
                    val order = try {
                        Gson().fromJson(jsonArray.get(i).toString(), Order::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    if (order != null) {
                        list.add(order)
                    }
                }
                orders = list
            } else {
                orders = null
            }
        } catch (e: Exception) {
            orders = null
        }
        fragment.chatMessages.add(ChatMessage(
            source,
            entity.text,
            uris,
            orders,
            null,
            entity.isArchived,
            entity.id,
            entity.imageStatus
        ))
    }
    // Appends a placeholder AI row with id -1 while recognition is still running, so reloading
    // mid-recognition still shows the progress message.
    if (OrderRecognitionFragment.isRecognizing()) {
        fragment.chatMessages.add(ChatMessage(
            RecognitionSource.AI,
            "⏳ 正在识别中，请稍候…",
            emptyList<Uri>(), null, null, false, -1L, null
        ))
    }
    fragment.chatAdapter.notifyDataSetChanged()
    fragment.onChatReloaded()
    fragment.binding.rvChat.suppressLayout(false)
    fragment.setChatReady(true)
    withContext(Dispatchers.IO) { fragment.trimChatHistory() }
    fragment.onHistoryLoaded()
}
