/*
 * Suspending ZalleRiaRecord store keyed by driver uuid: insert returns a Long, and reads take a
 * start/end window or the nullable last record.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.local.ZalleRiaRecord

interface ZalleRiaRecordDao {
    suspend fun insert(record: ZalleRiaRecord): Long

    suspend fun getRecordsByDriverAndDate(driverUuid: String, startTime: Long, endTime: Long): List<ZalleRiaRecord>

    suspend fun getLastRecord(driverUuid: String): ZalleRiaRecord?
}
