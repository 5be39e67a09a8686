/*
 * Copies the picked image URIs off the main thread. It then merges them into the newest unarchived
 * USER_IMAGES chat message or appends a new one. Either way the message is persisted and the
 * adapter is notified for just that position, and the send state is refreshed last.
 */
package com.elralio.aide.ui.order

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadOrderImagesCoroutine(fragment: OrderRecognitionFragment, uris: List<Uri>) {
        val copiedUris = withContext(Dispatchers.IO) {
            fragment.copyImageUris(uris)
        }
        // If the view is gone after the copy, no message is changed or persisted.
        if (!fragment.isViewAlive()) return

        // 追加图片：更新最后一个 USER_IMAGES 消息
        val lastIndex = fragment.chatMessages.indexOfLast { it.type == RecognitionSource.USER_IMAGES && !it.isArchived }
        if (lastIndex >= 0) {
            val existing = fragment.chatMessages[lastIndex]
            // New images come before the existing ones. For example, 2 new plus 3 existing give a
            // label of 5 screenshots. The rebuilt message carries over every other field
            // unchanged.
            val mergedUris = copiedUris + existing.imageUris
            fragment.chatMessages[lastIndex] = ChatMessage(
                existing.type,
                "上传了 ${mergedUris.size} 张订单截图",
                mergedUris,
                existing.orders, existing.unknownOrders, existing.isArchived, existing.dbId, existing.imageStatus
            )
            fragment.persistMessage(fragment.chatMessages[lastIndex])
            fragment.chatAdapter.notifyItemChanged(lastIndex)
        } else {
            val newUris = ArrayList(copiedUris)
            fragment.chatMessages.add(ChatMessage(
                RecognitionSource.USER_IMAGES,
                "上传了 ${copiedUris.size} 张订单截图",
                newUris,
                null, null, false, 0L, null
            ))
            fragment.persistMessage(fragment.chatMessages.last())
            fragment.chatAdapter.notifyItemInserted(fragment.chatMessages.size - 1)
        }
        fragment.updateSendState()
    }
