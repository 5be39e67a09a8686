/*
 * Parses one chunk of pages through FeeTextBatchParser2 while holding a permit from the shared
 * semaphore, and returns the parser's map of records.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.sync.Semaphore

internal suspend fun ChunkTaskCoroutine(
    apiService: ApiService,
    userSelectedDate: String?,
    chunk: List<BatchPageInput>,
    taskByIndex: Map<Int, BatchPageInput>,
    platformDetector: (String) -> String?,
    sem: Semaphore,
): Map<Int, FeeRecord> {
    // Acquire sits outside the try, so release only ever follows a successful acquire.
    sem.acquire()
    try {
        return FeeTextBatchParser2.parseBatch(
            apiService = apiService,
            pages = chunk,
            pageMap = taskByIndex,
            batchId = userSelectedDate,
            detectPlatform = { platformDetector(it) ?: "" },
        )
    } finally {
        sem.release()
    }
}
