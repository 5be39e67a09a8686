/*
 * Room row for one chat message, where image lists and orders are stored as JSON text and id 0
 * lets Room assign the key.
 */
package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_messages")
data class ChatMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: String,
    val text: String = "",
    val imageUrisJson: String = "[]",
    val persistedImageUrlsJson: String = "[]",
    val ordersJson: String = "null",
    val isArchived: Boolean = false,
    val imageStatus: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
