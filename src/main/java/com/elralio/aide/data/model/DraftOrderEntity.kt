/*
 * Stores one order as JSON text in the draft_orders Room table, tied to a session and a status.
 */
package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert, and timestamp defaults to construction
 * time.
 */
@Entity(tableName = "draft_orders")
data class DraftOrderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sessionId: String,
    val orderJson: String,
    val status: String,
    val userAction: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
