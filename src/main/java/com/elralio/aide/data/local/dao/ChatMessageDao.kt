/*
 * Declares the suspend operations on stored chat messages: inserting, reading the newest messages
 * (200 unless a limit is given), setting the archive flag, rewriting a message's fields by id,
 * deleting by age and counting rows.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.ChatMessageEntity

public interface ChatMessageDao {
  public suspend fun insert(msg: ChatMessageEntity): Long

  public suspend fun getRecent(limit: Int = 200): List<ChatMessageEntity>

  public suspend fun markArchived(id: Long)

  public suspend fun updateImageUris(
    id: Long,
    imageUrisJson: String,
    text: String,
  )

  public suspend fun updateExisting(
    id: Long,
    type: String,
    text: String,
    imageUrisJson: String,
    persistedImageUrlsJson: String,
    ordersJson: String,
    isArchived: Boolean,
    imageStatus: String?,
  )

  public suspend fun deleteOlderThan(cutoffTimestamp: Long)

  public suspend fun count(): Int
}
