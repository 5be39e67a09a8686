/*
 * Uploads the current driver's locally stored mileage and refuel records that are not yet marked
 * synced, and marks each one synced after the API reports success. Mileage records are sent first,
 * then refuel records, and the number uploaded is returned.
 */
package com.elralio.aide.service.sync

import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.MileageRecordSyncRequest
import com.elralio.aide.data.remote.request.RefuelRecordSyncRequest
import com.elralio.aide.service.memory.DriverUuidStore

class RecordSyncer(
    private val api: ApiService,
    private val mileageDao: MileageRecordDao,
    private val refuelDao: RefuelRecordDao,
    private val uidProvider: DriverUuidStore
) {
    suspend fun syncRecords(): Int {
        // If the driver UUID cannot be read, nothing is sent and 0 is returned.
        val uid = try { uidProvider.getDriverUuid() } catch (_: Exception) { return 0 }
        var total = 0

        // Records belonging to other driver UIDs are skipped and stay unsynced.
        for (item in mileageDao.getUnsyncedRecords().filter { it.driverUid == uid }) {
            val success = try {
                api.createMileageRecord(MileageRecordSyncRequest(item.captureType, item.mileage, item.timestamp, item.date, item.driverUid, item.id)).isSuccess
            } catch (_: Exception) { return total }
            // Only successful uploads are marked, so failed records are picked up again on the
            // next call.
            if (success) { mileageDao.markSynced(item.id); total++ }
        }

        for (item in refuelDao.getUnsyncedRecords().filter { it.driverUid == uid }) {
            val success = try {
                api.createRefuelRecord(RefuelRecordSyncRequest(item.mileage, item.cost, item.timestamp, item.driverUid, item.energyType, item.id)).isSuccess
            } catch (_: Exception) { return total }
            if (success) { refuelDao.markSynced(item.id); total++ }
        }
        return total
    }
}
