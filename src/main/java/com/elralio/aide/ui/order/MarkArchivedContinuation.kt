/*
 * Suspends while the fragment's chatMessageDao marks the message with this database id as
 * archived.
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.markArchived(dbId: Long) {
    chatMessageDao.markArchived(dbId)
}
