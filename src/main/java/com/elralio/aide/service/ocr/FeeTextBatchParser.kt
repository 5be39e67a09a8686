/*
 * Sends non-blank fee text pages to the server's batch parse call and merges the per-page results
 * into one map keyed by page index. Pages are chunked, and each chunk runs as its own async job
 * gated by one shared semaphore. A chunk whose call fails or returns no data adds an empty map, so
 * it never cancels the others. Callers find pages needing local handling by checking which indices
 * are missing from the result.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * 批量收费文本解析：过滤空白页后每 5 页一批提交服务端，最多 6 批并发，
 * 各批结果按页索引合并；未被服务端解析成功的页由调用方本地降级处理。
 */
internal object FeeTextBatchParser {

    /**
     * @param apiService 远端解析端点调用入口
     * @param userSelectedDate 用户选择的日期
     * @param tasks 收费文本页
     * @param platformDetector 调用方提供的平台识别
     * @return 以页索引为 key 的解析结果
     */
    suspend fun parse(
        apiService: ApiService,
        userSelectedDate: String,
        tasks: List<BatchPageInput>,
        platformDetector: (String) -> String? = { null }
    ): Map<Int, Map<String, Any?>> {
        // 空白文本页不发往服务端
        val pendingPages = tasks.filter { page -> !page.text.isBlank() }
        // Returning here skips creating the semaphore and the coroutine scope when nothing would
        // be sent.
        if (pendingPages.isEmpty()) return emptyMap()

        // Only the keys are used, to drop server results for indices that were never submitted; if
        // two pages share an index, the later one wins.
        val pagesByIndex = pendingPages.associateBy { it.index }
        // For example, 12 non-blank pages become chunks of 5, 5 and 2.
        val chunks = pendingPages.chunked(5)
        val semaphore = Semaphore(6)

        // coroutineScope waits for every chunk, and awaitAll keeps the chunk order, so results
        // merge in submission order.
        val batchResults: List<Map<Int, Map<String, Any?>>> = coroutineScope {
            chunks.mapIndexed { chunkIdx, chunk ->
                async {
                    semaphore.withPermit {
                        try {
                            val items = chunk.map { page ->
                                OrderItem(
                                    imageIndex = page.index,
                                    text = page.text,
                                    platform = platformDetector(page.text)
                                )
                            }
                            val resp = apiService.parseOcrBatch(OcrBatchRequest(userSelectedDate, items))
                            val data = resp.data
                            if (resp.isSuccess() && data != null) {
                                // Keys are checked against all pending pages, not just the pages
                                // in this chunk.
                                data.filterKeys { it in pagesByIndex }
                            } else {
                                Log.w("FeeTextBatchParser", "第${chunkIdx + 1}批收费解析未成功")
                                emptyMap()
                            }
                        } catch (e: Exception) {
                            Log.w("FeeTextBatchParser", "第${chunkIdx + 1}批收费解析失败: ${e.message}")
                            emptyMap()
                        }
                    }
                }
            }.awaitAll()
        }

        val merged = LinkedHashMap<Int, Map<String, Any?>>(pendingPages.size)
        // If two batches return the same index, the later batch's entry replaces the earlier one.
        for (batch in batchResults) merged.putAll(batch)

        Log.i(
            "FeeTextBatchParser",
            "【架构A批量收费提取】总页数=${pendingPages.size}, 批次数=${chunks.size}, 服务端成功=${merged.size}, 需本地降级=${pendingPages.size - merged.size}"
        )
        // Pending pages missing from this map are the ones left for local fallback.
        return merged
    }
}
