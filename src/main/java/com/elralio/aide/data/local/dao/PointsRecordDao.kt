/*
 * Suspending CRUD for points records; getById returns null when absent, and update and delete take
 * a whole record, not an id.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.PointsRecord

interface PointsRecordDao {

    suspend fun getAll(): List<PointsRecord>

    suspend fun getById(id: Long): PointsRecord?

    suspend fun insert(pointsRecord: PointsRecord)

    suspend fun update(pointsRecord: PointsRecord)

    suspend fun delete(pointsRecord: PointsRecord)
}
