package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.GrowthRecord

/**
 * Each call suspends; update and delete take a whole record rather than an id.
 */
interface GrowthRecordDao {
    suspend fun getAll(): List<GrowthRecord>

    suspend fun getById(id: Long): GrowthRecord?

    suspend fun insert(growthRecord: GrowthRecord)

    suspend fun update(growthRecord: GrowthRecord)

    suspend fun delete(growthRecord: GrowthRecord)
}
