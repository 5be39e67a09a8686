/*
 * Declares suspend operations on RefuelRecord storage: inserting, listing unsynced records,
 * listing the newest few per id (three by default) or a time range per id, and marking a record
 * synced.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.RefuelRecord

interface RefuelRecordDao {
    suspend fun insert(record: RefuelRecord)

    suspend fun getUnsyncedRecords(): List<RefuelRecord>

    suspend fun getRecentRecords(id: String, limit: Int = 3): List<RefuelRecord>

    suspend fun getRecordsByTimeRange(id: String, startTime: Long, endTime: Long): List<RefuelRecord>

    suspend fun markSynced(id: String)
}
