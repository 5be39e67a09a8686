/*
 * Suspending store of mileage records: per-driver reads by start/end time range or by date string,
 * and an unsynced list whose entries markSynced flags by string id.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.MileageRecord

interface MileageRecordDao {
    suspend fun insert(record: MileageRecord)

    suspend fun getRecordsByTimeRange(driverUid: String, start: Long, end: Long): List<MileageRecord>

    suspend fun getTodayRecords(driverUid: String, date: String): List<MileageRecord>

    suspend fun getUnsyncedRecords(): List<MileageRecord>

    suspend fun markSynced(id: String)

    suspend fun getTodayCapture(driverUid: String, date: String, captureType: String): MileageRecord?
}
