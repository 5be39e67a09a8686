package com.elralio.aide.service.ocr

import android.content.ContentResolver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Waits for the list-page VL prefetch to finish, then saves the batch on the IO dispatcher.
 */
suspend fun saveBatchOcr(
    listVlPrefetch: Deferred<*>,
    ocrService: OcrService,
    batchInput: BatchInput,
    batchId: String,
    userSelectedDate: String?,
    contentResolver: ContentResolver
): RecognizeListResult {
    // Save waits for the prefetch; if the prefetch failed, await rethrows and nothing is saved.
    listVlPrefetch.await()
    // saveBatch runs on the IO dispatcher, not the caller's.
    return withContext(Dispatchers.IO) {
        ocrService.saveBatch(contentResolver, batchInput, batchId, userSelectedDate)
    }
}
