/*
 * Marks the chat message row with this database id as archived through the DAO.
 */
package com.elralio.aide.ui.order

internal suspend fun OrderRecognitionFragment.markArchived(dbId: Long) {
    chatMessageDao.markArchived(dbId)
}
