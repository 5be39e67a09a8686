package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 里程记录实体。
 */
@Entity(tableName = "mileage_records")
data class MileageRecord(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    /** 拍摄类型 */
    val captureType: String,

    /** 里程值 */
    val mileage: Double,

    /** 时间戳 */
    val timestamp: Long,

    /** 日期 */
    val date: String,

    /** 司机 UID */
    val driverUid: String,

    // ---- 同步相关 ----
    val isSynced: Boolean = false,

    /** 最后修改时间 */
    val lastModifiedTime: Long = System.currentTimeMillis()
)
