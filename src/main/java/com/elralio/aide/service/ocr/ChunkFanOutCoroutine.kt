/*
 * Starts one IO-dispatched async job per chunk in the given scope and awaits them all, so results
 * come back in chunk order while the shared semaphore caps how many parses run at once.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

// 各分片并发解析，结果按分片顺序返回。
internal suspend fun ChunkFanOutCoroutine(
    scope: CoroutineScope,
    apiService: ApiService,
    userSelectedDate: String?,
    chunks: List<List<BatchPageInput>>,
    taskByIndex: Map<Int, BatchPageInput>,
    platformDetector: (String) -> String?,
    sem: Semaphore,
): List<Map<Int, FeeRecord>> = chunks.map { chunk ->
    scope.async(Dispatchers.IO) {
        // If any chunk fails, awaitAll throws and no partial list is returned.
        ChunkTaskCoroutine(apiService, userSelectedDate, chunk, taskByIndex, platformDetector, sem)
    }
}.awaitAll()
