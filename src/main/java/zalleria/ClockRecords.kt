@file:JvmName("ClockRecords")

package zalleria

import com.elralio.aide.data.local.ZalleRiaRecord
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.ZalleRiaRecordSyncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Reads the driver's last floating_clock_record row and hands it to [onLoaded] on the main thread. */
fun loadLastRecord(scope: CoroutineScope, dao: ZalleRiaRecordDao, driverUuid: String, onLoaded: (ZalleRiaRecord?) -> Unit) {
    scope.launch {
        val last = try { dao.getLastRecord(driverUuid) } catch (_: Exception) { null }
        withContext(Dispatchers.Main) { onLoaded(last) }
    }
}

/**
 * Keeps [record] in floating_clock_record, then sends it to floating-clock/records. A failed upload
 * leaves the row in Room, where the profit page reads it.
 */
fun saveRecord(scope: CoroutineScope, dao: ZalleRiaRecordDao, api: ApiService, record: ZalleRiaRecord) {
    scope.launch {
        try { dao.insert(record) } catch (_: Exception) { return@launch }
        try {
            api.uploadZalleRiaRecord(ZalleRiaRecordSyncRequest(record.driverUuid, record.clockInTime, record.clockOutTime, record.durationSeconds))
        } catch (_: Exception) {
        }
    }
}
