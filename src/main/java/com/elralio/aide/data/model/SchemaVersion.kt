package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据库 Schema 版本跟踪实体
 */
@Entity(tableName = "schema_version")
data class SchemaVersion(
    @PrimaryKey
    val id: Int = 1,
    val versionCode: Int = 1, // 当前Schema版本号
    val updateTime: Long = System.currentTimeMillis() // 最后更新时间
)
