/*
 * Suspending fragment helper that marks the chat message row dbId archived.
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.refreshBubble(dbId: Long) {
        chatMessageDao.markArchived(dbId)
    }
