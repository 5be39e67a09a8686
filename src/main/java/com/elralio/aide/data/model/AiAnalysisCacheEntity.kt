/*
 * Defines a Room entity that caches AI analysis text per period. The unique index on `period_type`
 * and `period_key` allows only one row for each pair. `data_fingerprint` stores a summary of the
 * underlying data, so comparing it against the current summary shows whether the cached content is
 * stale.
 */
package com.elralio.aide.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * AI 分析结果缓存，按周期类型和周期标识区分。
 */
@Entity(
    tableName = "ai_analysis_cache",
    indices = [
        Index(value = ["period_type", "period_key"], unique = true),
    ]
)
data class AiAnalysisCacheEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /** 分析周期类型 */
    @ColumnInfo(name = "period_type")
    val periodType: String,

    /** 周期标识 */
    @ColumnInfo(name = "period_key")
    val periodKey: String,

    /** AI 返回的完整 content */
    @ColumnInfo(name = "content")
    val content: String,

    /** 底层数据摘要（用于判断数据是否变化） */
    @ColumnInfo(name = "data_fingerprint")
    val dataFingerprint: String,

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis()
)
