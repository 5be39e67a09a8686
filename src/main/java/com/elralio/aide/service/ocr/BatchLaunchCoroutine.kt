/*
 * Starts one VlFallbackBitmapCoroutine per order and its URI list on the IO dispatcher, all
 * sharing one semaphore, then awaits every result in input order.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.net.Uri
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

internal suspend fun batchLaunch(
    scope: CoroutineScope, bLayerJobs: List<Pair<Order, List<Uri>>>, bLayerSem: Semaphore, ocrService: com.elralio.aide.service.ocr.OcrService,
    contentResolver: ContentResolver, batchInput: BatchInput
) = bLayerJobs.map { (order, uris) ->
    scope.async(Dispatchers.IO) {
        // An empty job list gives an empty result; if any job fails, awaitAll throws.
        VlFallbackBitmapCoroutine(bLayerSem, uris, order, ocrService, contentResolver, batchInput)()
    }
}.awaitAll()
