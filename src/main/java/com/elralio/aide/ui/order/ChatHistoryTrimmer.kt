/*
 * Once more than 200 chat messages exist, deletes those older than 30 days (2,592,000,000 ms).
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.trimChatHistory() {
    val count = chatMessageDao.count()
    if (count > 200) {
        val cutoff = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000
        chatMessageDao.deleteOlderThan(cutoff)
    }
}
