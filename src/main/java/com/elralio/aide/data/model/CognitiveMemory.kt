/*
 * Room row for one tagged memory of a driver, carrying weight, confidence, reinforcement count,
 * seen and reinforced times, expiry, and permanent and sync flags.
 */
package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows one row per driver, tag type and tag key, so a duplicate insert
 * conflicts; the second index speeds filtering by driver and type.
 */
@Entity(
    tableName = "cognitive_memories",
    indices = [
        Index(value = ["driverUUID", "tagType", "tagKey"], unique = true),
        Index(value = ["driverUUID", "tagType"])
    ]
)
data class CognitiveMemory(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val driverUUID: String,
    val tagType: String,
    val tagKey: String,
    val tagValue: String,
    val weight: Double = 1.0,
    val confidence: Double = 0.5,
    val reinforceCount: Int = 0,
    val firstSeenTime: Long = System.currentTimeMillis(),
    val lastSeenTime: Long = System.currentTimeMillis(),
    val lastReinforcedTime: Long = 0L,
    val isPermanent: Boolean = false,
    val expireTime: Long = 0L,
    val isSynced: Boolean = false,
    val lastModifiedTime: Long = System.currentTimeMillis()
)
