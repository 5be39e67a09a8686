/*
 * Defines the Room entity for the points_history table, where each row records one points change
 * for a driver, with its reason and timestamps.
 */
package com.elralio.aide.data.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert, isSynced starts false, and both timestamps take
 * the construction time.
 */
@Entity(tableName = "points_history")
@Keep
data class PointsRecord(
    @PrimaryKey(autoGenerate = true)
    @Keep
    val id: Long = 0,

    @Keep
    val driverUUID: String,

    @Keep
    val points: Int,

    @Keep
    val reason: String,

    @Keep
    val createTime: Long = System.currentTimeMillis(),

    @Keep
    val isSynced: Boolean = false,

    @Keep
    val lastModifiedTime: Long = System.currentTimeMillis()
)
