package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

// ==================== 成长记录相关 ====================

@Entity(tableName = "growth_records")
data class GrowthRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val driverUUID: String,
    val title: String,
    val description: String,
    val type: String,
    val amount: Double,
    val createTime: Long = System.currentTimeMillis(),
    val isSynced: Boolean = false,
    val lastModifiedTime: Long = System.currentTimeMillis()
)
