/*
 * Defines the Room entity for table profit_records, where each row holds one order's amount,
 * commission, costs, hourly rate, platform and timestamp, plus separate year, month and day
 * columns.
 */
package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The year-month-day composite index and the date and platform indices serve lookups by those
 * columns. The unique orderId index makes a second row with the same orderId a constraint conflict
 * on insert.
 */
@Entity(
    tableName = "profit_records",
    indices = [
        Index(value = ["year", "month", "day"]),
        Index(value = ["date"]),
        Index(value = ["platform"]),
        Index(value = ["orderId"], unique = true)
    ]
)
/**
 * The id defaults to 0 so that Room's autoGenerate assigns a new key on insert. isSynced starts
 * false, and lastModifiedTime takes the object's creation time.
 */
data class ProfitRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val orderId: String,
    val amount: Double,
    val commission: Double,
    val actualAmount: Double,
    val fuelCost: Double,
    val timeCost: Double,
    val hourlyRate: Double,
    val platform: String,
    val date: Long,
    val year: Int,  // 记录年份，便于按年统计
    val month: Int, // 记录月份，便于按月统计
    val day: Int, 
    val isSynced: Boolean = false, // 是否已同步到云端
    val lastModifiedTime: Long = System.currentTimeMillis() // 最后修改时间
)
