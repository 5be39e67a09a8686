package com.elralio.aide.ui.order

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadOrderImagesCoroutine(fragment: OrderRecognitionFragment, uris: List<Uri>) {
        val copiedUris = withContext(Dispatchers.IO) {
            copyImageUrisCoroutine(fragment, uris)
        }
        // The view may be gone after the IO copy finishes, so the UI update is skipped.
        if (!fragment.isViewReady()) return

        // 追加图片：更新最后一个 USER_IMAGES 消息
        val lastIndex = fragment.chatMessages.indexOfLast { it.type == RecognitionSource.USER_IMAGES && !it.archived }
        if (lastIndex >= 0) {
            val existing = fragment.chatMessages[lastIndex]
            // Newly copied images come before the ones already shown. For example, 2 new plus 3
            // old gives a count of 5.
            val mergedUris = copiedUris + existing.imageUris
            fragment.chatMessages[lastIndex] = existing.copy(
                text = "上传了 ${mergedUris.size} 张订单截图",
                imageUris = mergedUris
            )
            fragment.appendMessage(fragment.chatMessages[lastIndex])
            fragment.chatAdapter.notifyItemChanged(lastIndex)
        } else {
            val newUris = ArrayList(copiedUris)
            fragment.chatMessages.add(ChatMessage(
                type = RecognitionSource.USER_IMAGES,
                text = "上传了 ${copiedUris.size} 张订单截图",
                imageUris = newUris
            ))
            fragment.appendMessage(fragment.chatMessages.last())
            fragment.chatAdapter.notifyItemInserted(fragment.chatMessages.size - 1)
        }
        fragment.updateSendState()
    }
