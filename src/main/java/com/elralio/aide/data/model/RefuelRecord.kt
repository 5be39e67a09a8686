/*
 * Defines the Room entity for table refuel_records, with one refuel or charging entry per row.
 */
package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Unlike ProfitRecord, the key is a random UUID string made when the object is built, so a record
 * has its id before insert.
 */
@Entity(tableName = "refuel_records")
data class RefuelRecord(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val mileage: Double,
    val cost: Double, // 加油/充电费用
    val timestamp: Long, // 加油/充电时间
    val driverUid: String, // 司机ID
    val energyType: String, // 能源类型
    val isSynced: Boolean = false, // 是否已同步到云端
    val lastModifiedTime: Long = System.currentTimeMillis() // 最后修改时间
)
